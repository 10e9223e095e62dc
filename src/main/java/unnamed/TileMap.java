/*
 * A scrollable tile map group: loadMap reads a binary stream into images, tile and grid sizes,
 * layers, tile indices and sprite objects, and sets the camera bounds. Each frame, prepare updates
 * the camera and recentres any overlay view. render draws the non-solid layers under the camera
 * offset, then the overlay view and the drawOverlay hook in screen space, then the sorted children
 * and the solid layers. When an overlay view exists, it replaces all layer drawing. Release events
 * pan the camera by the pointer's movement since the previous release.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class TileMap extends SortedGroup
{
    /**
     * gridWidth sizes the first index of tiles and buckets, and gridHeight the second.
     */
    protected int gridWidth, gridHeight, visibleRows, visibleCols;
    protected TileLayer[] objects = new TileLayer[0];
    protected int[][] tiles;
    /**
     * One Vector per grid cell, each with initial capacity 5, created by loadMap.
     */
    protected Vector[][] buckets;
    protected TileMapView overlay;
    protected Image background, tileset;
    protected int tilesetCols, tileWidth, tileHeight;
    private boolean dragged = false;
    /**
     * -1 in both marks that no pointer position has been recorded yet.
     */
    private float lastX = -1, lastY = -1;
    protected Camera viewport = new Camera();

    public Camera getViewport()
    {
        return viewport;
    }

    @Override
    public void prepare() {
        // The camera updates before its position is read, so the overlay centres on this frame's
        // view.
        viewport.update();

        if(overlay != null)
        {
            int x = (int)(viewport.getX());
            int y = (int)(viewport.getY());

            overlay.centerOn(x, y);
        }
    }

    @Override
    public void render(Graphics graphics)
    {
        int startY = 0, startX = 0;
        startY = (int)viewport.getY();
        startX = (int)viewport.getX();

        graphics.push();
        // The negated camera offset scrolls world content: with the camera at (300, 120), a layer
        // point at (310, 130) lands at screen (10, 10).
        graphics.translate2D(-startX, -startY);
        if(overlay == null)
        {
            // Without an overlay, the non-solid layers draw first, beneath the children.
            for(int i = 0; i < objects.length; ++i)
                if(objects[i].isSolid() == false)
                    objects[i].render(graphics);
        }

        // Popped so that the overlay view and drawOverlay work in screen coordinates.
        graphics.pop();

        if(overlay != null)
        {
            overlay.drawView(graphics, 0, 0);
        }

        // drawOverlay is empty here and can be overridden to draw between the layers and the
        // children.
        drawOverlay(graphics);

        graphics.push();
        graphics.translate2D(-startX, -startY);

        // The children draw through the SortedGroup parent under the same camera offset.
        super.render(graphics);



        if(overlay == null)
        {
            // The solid layers draw last, on top of the children.
            for(int i = 0; i < objects.length; ++i)
                if(objects[i].isSolid() == true)
                    objects[i].render(graphics);
        }

                graphics.pop();

    }

    /**
     * Reads a short count, then per record three strings, a short x and y, a sprite file name, a
     * type string and an int width and height; each sprite is positioned, loaded and added as a
     * child. A read failure stops at that record and keeps the sprites already added.
     */
    protected void loadObjects(DataInputStream is)
    {
        try
        {
            int len = is.readShort();

            for(int i = 0; i < len; ++i)
            {
                String layer = is.readUTF();
                String name = is.readUTF();
                String img = is.readUTF();
                short x = is.readShort();
                short y = is.readShort();
                Sprite o = new Sprite();

                o.setPosition(x, y);
                o.load(is.readUTF());

                String type = is.readUTF();
                int w = is.readInt();
                int h = is.readInt();

                addChild(o);
            }
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads a map stream: optional background and tileset, tile size, grid size, layers, tiles,
     * then objects. A failure leaves later fields unset (no layers before they are read).
     */
    public void loadMap(String filename)
    {
        // The screen size is subtracted from the map size to bound the camera.
        int screenWidth = GameEngine.getInstance().getWidth();
        int screenHeight = GameEngine.getInstance().getHeight();

        //Open an input stream
        InputStream istream = FileHandle.getInputStream(filename);
        DataInputStream diStream = new DataInputStream(istream);
        try
        {
            //Read the optional background and tileset images.
            boolean backgroundExists = diStream.readBoolean();
            if(backgroundExists)
            {
                String backgroundName = diStream.readUTF();
                // A leading slash is prepended, so a stored name "bg.png" loads as "/bg.png".
                this.background = ImageLoader.getInstance().load("/" + backgroundName);
            }

            boolean tilesetExists = diStream.readBoolean();
            if(tilesetExists)
            {
                String tilesetName = diStream.readUTF();
                this.tileset = ImageLoader.getInstance().load("/" + tilesetName);
            }

            //Tile size in pixels.
            this.tileWidth = diStream.readShort();
            this.tileHeight = diStream.readShort();

            if(tilesetExists)
                this.tilesetCols = tileset.getWidth() / tileWidth;

            this.gridWidth = diStream.readShort();
            this.gridHeight = diStream.readShort();

            // Example: tileWidth 32, gridHeight 50 and a 1280-wide screen give 1600 - 1280 = 320;
            // a map smaller than the screen gives a negative bound.
            int viewportWidth = tileWidth * gridHeight - screenWidth;
            int viewportHeight = (tileHeight * gridWidth) - screenHeight;

            viewport.setBounds(viewportWidth, viewportHeight);

            //Read each layer.
            int len = diStream.readInt();
            // Each TileLayer is built from the same stream, after the layer count and before the
            // tile grid.
            objects = new TileLayer[len];

            for(int i = 0; i < len; ++i)
                objects[i] = new TileLayer(this, diStream);

            //Create Map with the grid sizes
            tiles = new int[gridWidth][gridHeight];
            // One short per tile, outer index first: a 3 by 2 grid reads [0][0], [0][1], [1][0]
            // and so on, six values in all.
            for(int i = 0; i < tiles.length; ++i)
            {
                for(int j = 0; j < tiles[i].length; ++j)
                {
                    this.tiles[i][j] = diStream.readShort();
                }
            }

            buckets = new Vector[gridWidth][gridHeight];
            for(int i = 0; i < gridWidth; ++i)
                for(int j = 0; j < gridHeight; ++j)
                    buckets[i][j] = new Vector(5);

            loadObjects(diStream);

            // A partly shown tile counts, so the division rounds up: a 1280-wide screen with
            // 48-pixel tiles gives 26 plus 1, or 27 columns.
            visibleCols = GameEngine.getInstance().getWidth() / tileWidth;
            if((GameEngine.getInstance().getWidth() % tileWidth) != 0) visibleCols++;

            visibleRows = GameEngine.getInstance().getHeight() / tileHeight;
            if((GameEngine.getInstance().getHeight() % tileHeight) != 0) visibleRows++;

        } catch(Exception e)
        {
            e.printStackTrace();
        } finally
        {
            try
            {
                // Closing both streams; the wrapper closes the same underlying stream again. A
                // missing file has no stream to close.
                if(istream != null) istream.close();
                if(istream != null) diStream.close();
            } catch(IOException e1)
            {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public boolean handlePress(InputEvent event) {
        // Clearing the sample means the first release after a press only records a position and
        // does not pan.
        lastX = -1.0f; lastY = -1.0f;

        return false;
    }

    @Override
    public boolean handleRelease(InputEvent event) {
        Vector3 pointer = event.getPoint(0);

        if(lastX == -1 && lastY == -1)
        {
            lastX = pointer.getX();
            lastY = pointer.getY();

        } else
        {
            // The camera moves against the pointer: a pointer going from x 200 to 150 gives dx 50;
            // the deltas are truncated to ints.
            int dx = (int)(lastX - pointer.getX());
            int dy = (int)(lastY - pointer.getY());

            viewport.move(dx, dy);

            lastX = pointer.getX();
            lastY = pointer.getY();
            dragged = true;
        }

        // Returns false, so the event is not reported as handled.
        return false;
    }

    public void drawOverlay(Graphics graphics)
    {

    }

    @Override
    public boolean handleDrag(InputEvent event) {

        // Drag events only clear the dragged flag and never move the camera.
        dragged = false;

        return false;
    }

    public Image getBackground()
    {
        return background;
    }
}
