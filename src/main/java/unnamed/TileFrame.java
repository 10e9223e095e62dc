/*
 * Describes one rectangle of a texture as a quad. readFrame reads the source rectangle and derives
 * normalised texture coordinates and local vertices, and drawFrame passes both to the graphics
 * together with an offset.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class TileFrame {

    // ---------------------------------------------------------------------------------------------
    //  Miembros protegidos
    // ---------------------------------------------------------------------------------------------
    protected short srcX;
    protected short srcY;
    protected short width;
    protected short height;
    protected float[] uvs;
    protected float[] vertices;

    // ---------------------------------------------------------------------------------------------
    //  Metodos publicos
    // ---------------------------------------------------------------------------------------------
    public void drawFrame(Graphics g, Image texture, float x, float y, int offset) {
        g.drawImage(texture, x, y, width, height, uvs, vertices, offset);
    }

    public void readFrame(DataInputStream dis, Image texture) throws IOException {
        srcX = dis.readShort();
        srcY = dis.readShort();
        width = dis.readShort();
        height = dis.readShort();

        uvs = new float[8];
        vertices = new float[8];

        // Coordinates are divided by the texture size. For example, srcX 32 and width 16 on a
        // 128-wide texture give u 0.25 and uW 0.375.
        float u = (float) srcX / texture.getWidth();
        float v = (float) srcY / texture.getHeight();
        float uW = ((float) srcX + width) / texture.getWidth();
        float vH = ((float) srcY + height) / texture.getHeight();

        uvs[0] = u;
        uvs[1] = vH;
        uvs[2] = uW;
        uvs[3] = vH;
        uvs[4] = u;
        uvs[5] = v;
        uvs[6] = uW;
        uvs[7] = v;

        // The quad spans 0 to width on x and -height to 0 on y. Each vertex pairs by index with
        // the uv entry above, so (0, -height) takes (u, vH).
        float y = -height;

        vertices[0] = 0;
        vertices[1] = y;
        vertices[2] = 0 + width;
        vertices[3] = y;
        vertices[4] = 0;
        vertices[5] = y + height;
        vertices[6] = 0 + width;
        vertices[7] = y + height;
    }
}
