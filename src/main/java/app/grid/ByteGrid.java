/*
 * Stores a fixed-size two-dimensional grid of bytes addressed by column x and row y, with setters
 * for raw values and for 0/1 flags. toString renders 0 and 1 cells as digits and any other value
 * as a blank.
 */
package app.grid;

import java.util.Arrays;

public final class ByteGrid {
    /**
     * Stored as rows, so every access is cells[y][x]. An x or y outside the grid throws
     * ArrayIndexOutOfBoundsException.
     */
    private final byte[][] cells;
    private final int width;
    private final int height;

    public ByteGrid(int width, int height) {
        cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public void fill(byte value) {
        for (byte[] row : cells) {
            Arrays.fill(row, value);
        }
    }

    public byte get(int x, int y) {
        return cells[y][x];
    }

    /**
     * Returns the live array, not a copy, so writes through it change the grid.
     */
    public byte[][] getCells() {
        return cells;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void set(int x, int y, int value) {
        // Keeps only the low eight bits of value. For example, 257 is stored as 1 and 255 as -1.
        cells[y][x] = (byte) value;
    }

    public void setFlag(int x, int y, boolean flag) {
        cells[y][x] = (byte) (flag ? 1 : 0);
    }

    // Cells holding anything other than 0 or 1 are printed as blanks.
    @Override
    public String toString() {
        // The capacity allows two characters per cell. The per-row newlines can push past it, in
        // which case the builder grows. Example: a 2x1 grid holding 0 and 1 prints " 0 1\n".
        StringBuilder builder = new StringBuilder(width * 2 * height + 2);

        for (int y = 0; y < height; y++) {
            byte[] row = cells[y];

            for (int x = 0; x < width; x++) {
                switch (row[x]) {
                    case 0:
                        builder.append(" 0");
                        break;
                    case 1:
                        builder.append(" 1");
                        break;
                    default:
                        builder.append("  ");
                }
            }

            builder.append('\n');
        }

        return builder.toString();
    }
}
