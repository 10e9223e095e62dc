/*
 * Holds an ordered list of layer items, either tiles or actors, read from a binary stream, and
 * draws them in that order against a shared origin, angle and mirroring. Tiles draw from the
 * passed textures and tile-frame table. Actors draw only when the passed array holds a shown frame
 * with a matching position index. Reading also collects the distinct actor ids for
 * getLayerIndexes.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Dentro de una SceneLayer tenemos diferentes tipos de items.
 *
 */
public class SceneLayers {

    // ---------------------------------------------------------------------------------------------
    // MIEMBROS
    // ---------------------------------------------------------------------------------------------
    protected LayerItem[] layers;
    /**
     * Distinct actor ids in first-seen order; null until a read finds at least one actor item.
     */
    private int[] layerIndexes;

    // ---------------------------------------------------------------------------------------------
    // METODOS PRIVADOS
    // ---------------------------------------------------------------------------------------------
    private Frame findFrame(Frame[] frames, ActorItem item) {
        if (frames != null) {
            for (int i = 0; i < frames.length; i++) {
                Frame frame = frames[i];
                // Frames are matched to actors by comparing getPositionIndex() with the actor id; the
                // first match wins.
                if (frame.getPositionIndex() == item.getId()) {
                    return frame;
                }

            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // METODOS PUBLICOS
    // ---------------------------------------------------------------------------------------------
    public ActorItem findItem(int id) {
        for (int i = 0; i < layers.length; i++) {
            LayerItem layer = layers[i];
            // Every non-tile item is treated as an actor, so layers must hold only these two kinds
            // and no null slots.
            if (!(layer instanceof TileItem)) {
                ActorItem actor = (ActorItem) layer;
                if (actor.getId() == id) {
                    return actor;
                }
            }
        }
        return null;
    }

    public void draw(Graphics g, Image[] textures, TileFrame[][] bspTiles,
            Frame[] actors, float x, float y, float angle, boolean flipX,
            boolean flipY) {
        // Plain draw turns off repetition on both axes.
        drawAll(g, textures, bspTiles, actors, x, y, false, false, angle, flipX, flipY);
    }

    public void drawAll(Graphics g, Image[] textures, TileFrame[][] bspTiles,
            Frame[] actors, float x, float y, boolean repeatX, boolean repeatY,
            float angle, boolean flipX, boolean flipY) {
        // Items draw in array order, each one after the previous.
        for (int i = 0; i < layers.length; i++) {
            LayerItem layer = layers[i];
            // 0 = tile, 1 = actor
            if (layer.type == 0) {
                TileItem tile = (TileItem) layer;
                tile.drawTile(g, textures, bspTiles, x, y, angle, repeatX,
                        repeatY, flipX, flipY);
            } else if (layer.type == 1) {
                // A null frame array skips every actor item; an actor also needs a matching frame
                // whose shown flag is set.
                if (actors != null) {
                    ActorItem actor = (ActorItem) layer;
                    Frame frame = findFrame(actors, actor);
                    if (frame != null && frame.isShown() == true) {
                        actor.drawActor(g, x, y, frame, angle, flipX, flipY);
                    }
                }
            }
        }
    }

    public void read(DataInputStream dis) throws IOException {
        short type;
        short textureIndex;
        Vector vsActorIndexes = new Vector();
        // The count is a signed byte, so a stream can describe at most 127 layers.
        byte layerCount = dis.readByte();

        layers = new LayerItem[layerCount];

        for (int i = 0; i < layerCount; i++) {
            // Only types 0 and 1 create an item, and the type is then stored on the slot, so the
            // stream must contain no other type.
            type = dis.readShort();

            // 0 = tile, 1 = actor
            if (type == 0) {
                TileItem tile = new TileItem();
                tile.readTile(dis);
                layers[i] = tile;
            } else if (type == 1) {
                ActorItem actor = new ActorItem();
                actor.readActor(dis);
                layers[i] = actor;
                textureIndex = actor.id;
                // The short id is boxed as an Integer for contains and add, so ids 3, 5, 3 yield
                // the list [3, 5].
                if (!vsActorIndexes.contains((int) textureIndex)) {
                    vsActorIndexes.add(Integer.valueOf(textureIndex));
                }
            }

            layers[i].type = (int) type;
        }

        int size = vsActorIndexes.size();
        // With no actor items, the array is left as it was.
        if (size > 0) {
            layerIndexes = new int[size];
            for (int i = 0; i < size; i++) {
                layerIndexes[i] = (Integer) vsActorIndexes.get(i);
            }
        }
    }

    public int[] getLayerIndexes() {
        return layerIndexes;
    }
}
