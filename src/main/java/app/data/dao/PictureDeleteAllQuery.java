package app.data.dao;

import app.executor3.x_2;

public final class PictureDeleteAllQuery extends x_2 {
    public PictureDeleteAllQuery(v1.r_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String b() {
        // Removes every row in pictures. With no placeholders, nothing is bound.
        return "DELETE FROM pictures";
    }
}
