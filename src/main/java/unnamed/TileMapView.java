package unnamed;

/**
 * A {@code TileMapView} shows a view of a map using tiles as the graphics to draw
 * the floors. It supports scrolling of the map to pan to different regions,
 * mainly used as a camera.
 */
public class TileMapView {
    // The width of a tile in the map.

    /**
     * The width of a tile in the map.
     */
    private int tileWidth;
    // The height of a tile in the map.

    /**
     * The height of a tile in the map.
     */
    private int tileHeight;
    // The number of visible columns and rows of the map.

    /**
     * The number of visible columns of the map.
     */
    private int visibleTilesX;
    /**
     * The number of visible rows of the map.
     */
    private int visibleTilesY;
    // The width and height of the viewport render target.

    /**
     * The viewport width of the viewport render target.
     */
    private int viewWidth;
    /**
     * The viewport height of the viewport render target.
     */
    private int viewHeight;
    // The block width and cell size of the map.

    /**
     * The block width of the map.
     */
    private int blockWidth;
    /**
     * The cell size of the map.
     */
    private int cellSize;
    // The tile image and graphics.

    /**
     * The graphics tile.
     */
    private Image tileImage;
    /**
     * The canvas to render the tiles.
     */
    private Graphics canvas;
    // The number of tile sheet columns, map columns and rows.

    /**
     * The number of tile sheet columns of the map.
     */
    private int sheetColumns;
    /**
     * The map columns.
     */
    private int mapColumns;
    /**
     * The map rows.
     */
    private int mapRows;
    // The maximum column and row offset for scrolling, along
    // with the column and row offset.

    /**
     * The maximum column of the offset-scrolling.
     */
    private int maxOffsetX;
    /**
     * The maximum row of the offset-scrolling.
     */
    private int maxOffsetY;
    /**
     * The column offset.
     */
    private int offsetX;
    /**
     * The row offset.
     */
    private int offsetY;
    // The column and row of the map for scrolling.

    /**
     * The column of the map for scrolling.
     */
    private int scrollX;
    /**
     * The row of the map for scrolling.
     */
    private int scrollY;
    // The tile map image.

    /**
     * The map image.
     */
    private Image mapImage;
    private TileLayer[] layers;

    /**
     * Returns the first visible column of the map on the viewport.
     *
     * @return the first visible column of the map.
     */
    private int getFirstColumn() {
        // Integer division; for example scrollX 70 with cellSize 32 gives column 2.
        return scrollX / cellSize;
    }

    /**
     * Returns the x-coordinate of the tile on the passed position.
     *
     * @param col The column of the tile.
     * @param row The row of the tile.
     * @return the x-coordinate of the tile.
     */
    private int getTileX(int layer, int row, int col) {
        // Out-of-range coordinates give -1, which callers treat as no tile; layer is not checked
        // against the upper bound.
        if (layer < 0 || row < 0 || col < 0 || mapColumns <= col || mapRows <= row) {
            return -1;
        }
        int index = layers[layer].cells[row][col].x;
        // Index -1 marks an empty cell. Otherwise index 5 with 4 sheet columns and cellSize 16
        // gives x = 1 * 16 = 16.
        return (index == -1) ? -1 : index % sheetColumns * cellSize;

    }

    /**
     * Returns the y-coordinate of the tile on the passed position.
     *
     * @param col The column of the tile.
     * @param row The row of the tile.
     * @return the y-coordinate of the tile.
     */
    private int getTileY(int layer, int row, int col) {
        if (layer < 0 || row < 0 || col < 0 || mapColumns <= col || mapRows <= row) {
            return -1;
        }
        int index = layers[layer].cells[row][col].x;
        // Same index split into a row; 5 / 4 = 1 gives y = 16.
        return (index == -1) ? -1 : index / sheetColumns * cellSize;
    }

    /**
     * Returns the tile flags located at the passed position. Those flags can be
     * used to draw rotated and transformed tiles.
     *
     * @param col The tile column.
     * @param row The tile row.
     * @return the tile flags at the position.
     */
    private int getTileFlags(int layer, int row, int col) {
        // Only the upper bounds are checked here; callers reach this only after getTileX has
        // rejected negatives.
        return (mapColumns <= col || mapRows <= row) ? -1 : layers[layer].cells[row][col].y;
    }

    /**
     * Draws the columns and rows using their respective methods with the
     * necessary parameters for both offset scrolling and tile scrolling.
     *
     * @param col The current column of the map.
     * @param row The current row of the map.
     * @param length The total columns or rows of the map.
     * @param offsetX The x-offset.
     * @param offsetY The y-offset.
     */
    private void drawColumns(int col, int row, int length, int offsetX, int offsetY) {
        // Each layer draws over the one before, and each column is drawn in two passes.
        for (int layer = 0; layer < layers.length; layer++) {
            for (int index = 0; index < length; index++) {
                int tx, ty, tf;
                int x = getTileX(layer, row + index, col);
                if (x >= 0) {
                    int y = getTileY(layer, row + index, col);
                    if (y >= 0) {
                        int flags = getTileFlags(layer, row + index, col);
                        if (flags >= 0) {
                            tx = x;
                            ty = y;
                            tf = flags;
                            int yPos = index * cellSize + offsetY;
                            canvas.drawRegion(mapImage, tx, ty, cellSize, cellSize, tf, offsetX, yPos, 20);
                        }
                    }
                }
            }
            // Rows past length wrap to the top of the canvas, starting at y = 0 without the
            // offset.
            for (int index = length; index < visibleTilesY; index++) {
                int tx, ty, tf;
                int x = getTileX(layer, row + index, col);
                if (x >= 0) {
                    int y = getTileY(layer, row + index, col);
                    if (y >= 0) {
                        int flags = getTileFlags(layer, row + index, col);
                        if (flags >= 0) {
                            tx = x;
                            ty = y;
                            tf = flags;
                            int yPos = (index - length) * cellSize;
                            canvas.drawRegion(mapImage, tx, ty, cellSize, cellSize, tf, offsetX, yPos, 20);
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a specific region of the map at the given position. This method is used
     * to draw the map only in the regions of the viewport that it can.
     *
     * @param g The graphics object.
     * @param source The source image.
     * @param sx The x-coordinate of the clipped source.
     * @param sy The y-coordinate of the clipped source.
     * @param width The clipped width of the image.
     * @param height The clipped height of the image.
     * @param flags The drawing orientation.
     * @param dx The x-coordinate of the destination.
     * @param dy The y-coordinate of the destination.
     * @param anchor The target's destination.
     */
    private void drawRegionClamped(Graphics g, Image source, int sx, int sy, int width, int height,
            int flags, int dx, int dy, int anchor) {
        // Non-positive sizes are skipped; sizes are capped at the view, but the origin is not
        // checked.
        if (width > 0 && height > 0) {
            g.drawRegion(source, sx, sy, (width > viewWidth) ? viewWidth : width, (height > viewHeight) ? viewHeight
                    : height, flags, dx, dy, anchor);
        }
    }

    /**
     * Returns the first row of the map on the viewport.
     *
     * @return the first row of the map.
     */
    private int getFirstRow() {
        return scrollY / cellSize;
    }

    /**
     * Returns the sub x-offset for offset scrolling.
     *
     * @return the sub x-offset.
     */
    private int getSubOffsetX() {
        // Remainder against tileWidth rather than cellSize.
        return scrollX % tileWidth;
    }

    /**
     * Returns the sub y-offset for offset scrolling.
     *
     * @return the sub y-offset.
     */
    private int getSubOffsetY() {
        return scrollY % tileHeight;
    }

    /**
     * Returns the last column of the map on the viewport.
     *
     * @return the last column of the map.
     */
    private int getLastColumn() {
        return (scrollX + tileWidth) / cellSize;
    }

    /**
     * Returns the last row of the map on the viewport.
     *
     * @return the last row of the map.
     */
    private int getLastRow() {
        return (scrollY + tileHeight) / cellSize;
    }

    /**
     * Returns the number of tile columns to fill the viewport.
     *
     * @return the number of tile columns to fill the viewport.
     */
    private int getColumnsLeft() {
        // Despite the name, this works from the y scroll; for example tileHeight 64, scrollY 10,
        // cellSize 16 gives 54 / 16 = 3.
        return (tileHeight - scrollY % tileHeight) / cellSize;
    }

    /**
     * Returns the number of tile rows to fill the viewport.
     *
     * @return the number of tile rows to fill the viewport.
     */
    private int getRowsLeft() {
        // Counterpart that works from the x scroll.
        return (tileWidth - scrollX % tileWidth) / cellSize;
    }

    /**
     * Centers the view port at the passed coordinates.
     *
     * @param centerX The x-coordinate of the center.
     * @param centerY The y-coordinate of the center.
     */
    public void centerOn(int centerX, int centerY) {
        // Scrolls by the difference from the current offset, so the given point becomes the new
        // offset rather than the centre.
        scrollBy(centerX - offsetX, centerY - offsetY);
    }

    /**
     * Draws the map at the given position.
     *
     * @param g The graphics object to draw.
     * @param x The x-coordinate of the destination.
     * @param y The y-coordinate of the destination.
     */
    public void drawView(Graphics g, int x, int y) {
        // Four clamped blits place the wrapped canvas: the main part, then the right, bottom and
        // corner wraps.
        int sx = offsetX % tileWidth;
        int sy = offsetY % tileHeight;
        int width = tileWidth - sx;
        int height = tileHeight - sy;

        drawRegionClamped(g, tileImage, sx, sy, width, height, 0, x, y, 20);
        drawRegionClamped(g, tileImage, 0, sy, viewWidth - width, height, 0, x + width, y, 20);
        drawRegionClamped(g, tileImage, sx, 0, width, viewHeight - height, 0, x, y + height, 20);
        drawRegionClamped(g, tileImage, 0, 0, viewWidth - width, viewHeight - height, 0, x + width, y + height,
                20);
    }

    /**
     * Moves this view by the given quantity and updates the graphics if it's needed. The
     * increments can be negative if the map must be moved to the opposite direction.
     *
     * @param dx The x-increment.
     * @param dy The y-increment.
     */
    public void scrollBy(int dx, int dy) {
        // The offset is clamped to 0..max before the tiles update.
        offsetX += dx;
        offsetY += dy;

        if (offsetX < 0) {
            offsetX = 0;
        } else if (offsetX > maxOffsetX) {
            offsetX = maxOffsetX;
        }

        if (offsetY < 0) {
            offsetY = 0;
        } else if (offsetY > maxOffsetY) {
            offsetY = maxOffsetY;
        }

        updateTiles(offsetX, offsetY);
    }

    /**
     * Cuts the map in columns and rows into the viewport array.
     *
     * @param x The x-coordinate of the scroll.
     * @param y The y-coordinate of the scroll.
     */
    public void updateTiles(int x, int y) {
        // At most one column and one row are refreshed per call, so a large jump takes several
        // calls to catch up.
        if (x > scrollX + blockWidth) {
            int col = getLastColumn();
            if (col < mapColumns) {
                // Draw the column on the right side of the viewport.
                drawColumns(col, getFirstRow(), getColumnsLeft(), getSubOffsetX(), getSubOffsetY());
                // Advances only when a column was drawn, so scrolling stops at the map edge.
                scrollX += cellSize;
            }
        }

        if (x < scrollX) {
            // Moves back before drawing so the new first column is the one drawn.
            scrollX -= cellSize;
            drawColumns(getFirstColumn(), getFirstRow(), getColumnsLeft(), getSubOffsetX(), getSubOffsetY());
        }

        // The vertical check also uses blockWidth as its threshold.
        if (y > scrollY + blockWidth) {
            int row = getLastRow();
            if (row < mapRows) {
                // Draw the row on the bottom of the viewport.
                drawRows(getFirstColumn(), row, getRowsLeft(), getSubOffsetX(), getSubOffsetY());
                scrollY += cellSize;
            }
        }

        if (y < scrollY) {
            scrollY -= cellSize;
            drawRows(getFirstColumn(), getFirstRow(), getRowsLeft(), getSubOffsetX(), getSubOffsetY());
        }
    }

    /**
     * Draws the columns and rows using their respective methods with the
     * necessary parameters for both offset scrolling and tile scrolling.
     *
     * @param row The current row of the map.
     * @param col The current column of the map.
     * @param length The total columns or rows of the map.
     * @param offsetX The x-offset.
     * @param offsetY The y-offset.
     */
    private void drawRows(int col, int row, int length, int offsetX, int offsetY) {
        for (int layer = 0; layer < layers.length; layer++) {
            for (int index = 0; index < length; index++) {
                int tx, ty, tf;
                int x = getTileX(layer, row, col + index);
                if (x >= 0) {
                    int y = getTileY(layer, row, col + index);
                    if (y >= 0) {
                        int flags = getTileFlags(layer, row, col + index);
                        if (flags >= 0) {
                            tx = x;
                            ty = y;
                            tf = flags;
                            int xPos = index * cellSize + offsetX;
                            canvas.drawRegion(mapImage, tx, ty, cellSize, cellSize, tf, xPos, offsetY, 20);
                        }
                    }
                }
            }
            // Columns past length wrap to x = 0 on the canvas.
            for (int index = length; index < visibleTilesX; index++) {
                int tx, ty, tf;
                int x = getTileX(layer, row, col + index);
                if (x >= 0) {
                    int y = getTileY(layer, row, col + index);
                    if (y >= 0) {
                        int flags = getTileFlags(layer, row, col + index);
                        if (flags >= 0) {
                            tx = x;
                            ty = y;
                            tf = flags;
                            int xPos = (index - length) * cellSize;
                            canvas.drawRegion(mapImage, tx, ty, cellSize, cellSize, tf, xPos, offsetY, 20);
                        }
                    }
                }
            }
        }
    }
}
