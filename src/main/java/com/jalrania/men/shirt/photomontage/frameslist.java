package com.jalrania.men.shirt.photomontage;

/**
 * One frame of a picker's grid: its number, category and drawable, and its position in the grid.
 */
public class frameslist {
    public final int id;
    public final String category;
    public final int drawable;
    public final int position;

    public frameslist(int id, String category, int drawable, int position) {
        this.id = id;
        this.category = category;
        this.drawable = drawable;
        this.position = position;
    }
}
