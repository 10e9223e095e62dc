/*
 * Draws one parallax layer of a tile map. The constructor reads a grid of tile indices and flags
 * from a stream, and render draws only the cells in view and then the layer's child sprites on
 * top. Both passes use the viewport position scaled by the layer's factors. Sprites whose bounds
 * miss the screen rectangle are skipped.
 */
package unnamed;

import java.io.DataInputStream;
import java.lang.reflect.Array;

public class TileLayer extends Container {

    /**
     * Each cell's x is a tileset index, or -1 for an empty cell, and its y holds the flags passed
     * to drawRegion.
     */
    protected Position[][] cells;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private boolean solid = false;
    private TileMap map;
    /**
     * Tileset column count, used to split a tile index into a source column and row.
     */
    private int tileWidth;
    private int cellWidth;
    private int cellHeight;

    public TileLayer(TileMap map, DataInputStream dis) {
        this.map = map;
        this.tileWidth = map.tilesetCols;
        this.cellWidth = map.tileWidth;
        this.cellHeight = map.tileHeight;

        readCells(dis);
    }

    // METODOS INTERNOS -------------------------------------------------------
    private void drawActors(Graphics g, float offsetX, float offsetY) {
        int screenWidth = GameEngine.getInstance().getWidth();
        int screenHeight = GameEngine.getInstance().getHeight();
        for (int i = 0; i < children.size(); i++) {
            Sprite sprite = (Sprite) children.get(i);

            // Children must be Sprites with an animator; their bounds are taken for the current
            // frame and shifted by the sprite position.
            Box box = sprite.getAnimator().getBounds(sprite.getFrame());

            if (Collision.intersectsRects(sprite.getX() + box.getX(),
                    sprite.getY() + box.getY(), box.getWidth(),
                    box.getHeight(), offsetX, offsetY, screenWidth,
                    screenHeight)) {
                g.push();
                g.translate2D(sprite.getX(), sprite.getY());
                sprite.render(g);
                g.pop();
            }
        }
    }

    /**
     * Order is scaleX, scaleY, solid, then gridWidth by gridHeight cells of two shorts each. A
     * failure is only printed and leaves cells null: the layer then draws nothing.
     */
    private void readCells(DataInputStream dis) {
        try {
            scaleX = dis.readFloat();
            scaleY = dis.readFloat();
            solid = dis.readBoolean();
            int[] lengths = {map.gridWidth, map.gridHeight};

            // The outer length is map.gridWidth and the inner one map.gridHeight; render indexes
            // them as row and column.
            Position[][] read = (Position[][]) Array.newInstance(Position.class, lengths);
            for (int v = 0; v < read.length; v++) {
                for (int h = 0; h < read[v].length; h++) {
                    read[v][h] = new Position();
                    read[v][h].setX(dis.readShort());
                    read[v][h].setY(dis.readShort());
                }
            }
            cells = read;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // METODOS PUBLICOS ----------------------------------------------------
    @Override
    public void render(Graphics g) {
        if (cells == null) {
            return;
        }
        // The scale acts as a parallax factor: a viewport x of 200 with scaleX 0.5 gives offsetX
        // 100.
        float offsetX = map.getViewport().getX() * (scaleX);
        float offsetY = map.getViewport().getY() * (scaleY);

        int col = (int) (offsetX / (map.tileWidth));
        if (col < 0) {
            col = 0;
        }
        int row = (int) (offsetY / (map.tileHeight));
        if (row < 0) {
            row = 0;
        }
        // One extra column covers a partly visible tile. With tileWidth 32 and offsetX 100, col is
        // 3 and the remainder is 4, so the end is col + visibleCols + 1.
        int endCol = col + map.visibleCols
                + ((offsetX % (map.tileWidth) == 0)
                        ? 0
                        : 1);
        // The end is clamped to the grid size so indexing stays in range.
        endCol = endCol < cells[0].length ? endCol : cells[0].length;

        int endRow = row + map.visibleRows
                + ((offsetY % (map.tileHeight) == 0)
                        ? 0
                        : 1);
        endRow = endRow < cells.length ? endRow : cells.length;

        g.push();
        // Tiles are placed like the actors below: back by the scaled offset.
        g.translate2D(map.getViewport().getX(), map.getViewport().getY());
        // The net shift is the viewport position minus the scaled offset, which is zero when the
        // scale is 1.
        g.translate2D(-offsetX, -offsetY);

        for (int v = row; v < endRow; v++) {
            for (int h = col; h < endCol; h++) {
                int x = cells[v][h].getX();
                if (x != -1) {
                    int flags = cells[v][h].getY();
                    int y = h * cellWidth;
                    // Rows are spaced cellHeight - 2 apart, so neighbouring rows overlap by two
                    // pixels.
                    int z = v * (cellHeight - 2);
                    Image tileset = map.tileset;
                    // Example: index 13 on a 5-column tileset with 16-pixel cells gives a source
                    // of 48, 32.
                    int sx = (x % tileWidth) * cellWidth;
                    int sy = (x / tileWidth) * cellHeight;
                    g.drawRegion(tileset, sx, sy, cellWidth,
                            cellHeight, flags, y, z, 20);
                }
            }
        }

        g.pop();
        // Sprites get their own push with the same translation after all tiles are drawn, so they
        // appear over the tiles.
        g.push();
        g.translate2D(map.getViewport().getX(), map.getViewport().getY());
        g.translate2D(-offsetX, -offsetY);
        drawActors(g, offsetX, offsetY);
        g.pop();
    }

    public boolean isSolid() {
        return solid;
    }
};
