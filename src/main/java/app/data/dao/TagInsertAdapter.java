package app.data.dao;

import app.diary.model.Tag;

public final class TagInsertAdapter extends v1.f_2 {
    public TagInsertAdapter(v1.r_2 db) {
        super(db);
    }

    @Override
    public String b() {
        // nullif turns a bound id of 0 into NULL. On a uniqueness conflict the existing row is
        // replaced rather than the insert failing.
        return "INSERT OR REPLACE INTO `tags` (`id`,`text`,`color`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void d(z1.f_2 statement, Object obj) {
        Tag tag = (Tag) obj;
        statement.A(1, tag.id);
        // Null text takes R(2) instead of F. getAllTags reads NULL back as null text.
        String str = tag.text;
        if (str == null) {
            statement.R(2);
        } else {
            statement.F(str, 2);
        }
        statement.A(3, tag.color);
    }
}
