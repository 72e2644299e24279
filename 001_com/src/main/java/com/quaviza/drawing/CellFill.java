package com.quaviza.drawing;

public class CellFill {
    public int color;

    final Sheet owner;

    public CellFill(Sheet owner) {
        this.owner = owner;
        // Starts at 0, the value BorderStyle and CellFont treat as no color.
        color = 0;
    }
}
