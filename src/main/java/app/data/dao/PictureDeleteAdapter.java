package app.data.dao;

import app.diary.model.Picture;

public final class PictureDeleteAdapter extends v1.e_2 {
    public PictureDeleteAdapter(v1.r_2 db) {
        super(db);
    }

    @Override
    public String b() {
        // Matches on id alone, so the noteId and path of the passed Picture are ignored.
        return "DELETE FROM `pictures` WHERE `id` = ?";
    }

    @Override
    public void d(z1.f_2 statement, Object obj) {
        statement.A(1, ((Picture) obj).id);
    }
}
