package app.data.dao;

import app.diary.model.Tag;

public final class TagDeleteAdapter extends v1.e_2 {
    public TagDeleteAdapter(v1.r_2 db) {
        super(db);
    }

    @Override
    public String b() {
        // Matches on id alone, so the text and color of the passed Tag are ignored.
        return "DELETE FROM `tags` WHERE `id` = ?";
    }

    @Override
    public void d(z1.f_2 statement, Object obj) {
        statement.A(1, ((Tag) obj).id);
    }
}
