package app.data.dao;

import app.diary.model.Tag;

public final class TagUpdateAdapter extends v1.e_2 {
    public TagUpdateAdapter(v1.r_2 db) {
        super(db);
    }

    @Override
    public String b() {
        // id is bound at positions 1 and 4. For a tag with id 7 the statement sets id = 7 where id
        // = 7, so the id is kept.
        return "UPDATE OR REPLACE `tags` SET `id` = ?,`text` = ?,`color` = ? WHERE `id` = ?";
    }

    @Override
    public void d(z1.f_2 statement, Object obj) {
        Tag tag = (Tag) obj;
        statement.A(1, tag.id);
        String str = tag.text;
        if (str == null) {
            statement.R(2);
        } else {
            statement.F(str, 2);
        }
        statement.A(3, tag.color);
        // Position 4 holds the WHERE id. It equals position 1, so the row keeps its id.
        statement.A(4, tag.id);
    }
}
