/*
 * Tile layer item that picks a tile frame and a texture by its indices and draws the tile relative
 * to a caller origin with combined mirroring.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class TileItem extends LayerItem {

    protected short tileX;
    protected short tileY;

    public void drawTile(Graphics g, Image[] textures, TileFrame[][] bspTiles,
            float x, float y, float angle, boolean repeatX, boolean repeatY, boolean flipX,
            boolean flipY) {

        boolean tFlipX = false;
        boolean tFlipY = false;

        // tileX indexes both the textures and the first dimension of the table, so it must be
        // valid in both.
        TileFrame tile = bspTiles[tileX][tileY];
        short srcX = tile.srcX;
        short srcY = tile.srcY;
        short width = tile.width;
        short height = tile.height;
        short tx = this.x;
        short ty = this.y;
        int tOffset = this.offset;
        if (this.flipX) {
            tFlipX = true;
        }

        if (this.flipY) {
            tFlipY = true;
        }

        float dx;
        // A caller flip inverts the item's own flip, so an item stored flipped and drawn mirrored
        // renders unflipped. As in ActorItem, the position and the offset are negated too.
        if (flipX) {
            dx = x - tx;
            tOffset *= -1;
            tFlipX = !tFlipX;
        } else {
            dx = x + tx;
        }

        float dy;
        if (flipY) {
            dy = y - ty;
            tOffset *= -1;
            tFlipY = !tFlipY;
        } else {
            dy = y + ty;
        }

        g.drawImage(textures[tileX], srcX, srcY, width, height, tile.uvs,
                tile.vertices, -angle, x, y, repeatX, repeatY, -tOffset, dx, dy,
                tFlipX, tFlipY);
    }

    /**
     * Unlike ActorItem, the flip shorts come before the offset in the stream.
     */
    public void readTile(DataInputStream dis) throws IOException {
        tileX = dis.readShort();
        tileY = dis.readShort();
        x = dis.readShort();
        y = dis.readShort();
        flipX = dis.readShort() == 1;
        flipY = dis.readShort() == 1;
        offset = dis.readShort();
    }
}
