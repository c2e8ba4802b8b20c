package app.data.dao;

import app.diary.model.Picture;

import mibedex.measurement.Ro.smhKSgofKV;

public final class PictureInsertAdapter extends v1.f_2 {
    public PictureInsertAdapter(v1.r_2 db) {
        super(db);
    }

    @Override
    public String b() {
        return smhKSgofKV.ObMiBuKct;
    }

    @Override
    public void d(z1.f_2 statement, Object obj) {
        Picture picture = (Picture) obj;
        // Positions 1 to 3 are bound as id, noteId and path.
        statement.A(1, picture.id);
        statement.A(2, picture.noteId);
        String str = picture.path;
        // A null path takes R(3) instead of F. The read methods turn a NULL path back into null.
        if (str == null) {
            statement.R(3);
        } else {
            statement.F(str, 3);
        }
    }
}
