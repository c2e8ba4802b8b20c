package app.data.dao;

import app.executor3.x_2;

public final class TagDeleteAllQuery extends x_2 {
    public TagDeleteAllQuery(v1.r_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String b() {
        // Removes every row in tags. With no placeholders, nothing is bound.
        return "DELETE FROM tags";
    }
}
