/*
 * Layer item that draws an actor frame at its own position relative to a caller origin, following
 * the caller's mirroring; its fields are read from a binary stream.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class ActorItem extends LayerItem {

    protected short id;
    protected String name;

    // ---------------------------------------------------------------------------------------------
    //  Metodos publicos
    // ---------------------------------------------------------------------------------------------
    public short getId() {
        return id;
    }

    public void drawActor(Graphics g, float x, float y, Frame frame, float angle,
            boolean flipX, boolean flipY) {
        if (frame != null) {
            // The caller's angle is added to the stored offset and truncated; each mirrored axis
            // negates it, so mirroring both axes restores the sign.
            int tOffset = (int) (offset + angle);
            if (flipX) {
                // Example: origin x=100 and this.x=20 give 80 when mirrored and 120 otherwise.
                x -= this.x;
                tOffset *= -1;
            } else {
                x += this.x;
            }
            if (flipY) {
                y -= this.y;
                tOffset *= -1;
            } else {
                y += this.y;
            }
            frame.renderFlipped(g, (int) x, (int) y, tOffset, this.flipX, this.flipY);
        }
    }

    public void readActor(DataInputStream dis) throws IOException {
        id = dis.readShort();
        name = dis.readUTF();
        x = dis.readShort();
        y = dis.readShort();
        offset = dis.readShort();
        // Each flip flag is stored as a short, and only the value 1 means true.
        flipX = dis.readShort() == 1;
        flipY = dis.readShort() == 1;
    }

    public String getName() {
        return name;
    }
}
