/*
 * Reads a binary animation file and serves drawing, size and collision queries from it. load opens
 * the stream and calls readData, which loads the named textures through ImageLoader, then the
 * module tables for each texture, then the frames with their raw collision records, and then the
 * actions. Between these steps, buildIds collects the layer indexes, and buildBoxes sorts the raw
 * records into three box tables per frame before the raw data is dropped. Int ids carry a kind in
 * the top byte (0x0A module, 0x0B frame, 0x0C action) and an index in the low 16 bits. Per-action
 * calls map an action index and frame number through actionFrames to a frame.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.Vector;

public class FrameAnimation {

	/**
	 * Images indexed by texture slot in file order; ownsTextures is passed to ImageLoader when
	 * they load, and it decides whether release() frees them.
	 */
	private Image[] textures;
	/**
	 * Indexed [texture slot][module]; a module id carries the slot in bits 16–23 and the module
	 * index in the low 16 bits.
	 */
	private TileFrame[][] modules;
	private SceneLayers[] frames;
	/**
	 * Distinct layer indexes from every frame, in first-seen order; stays null when no frame has
	 * any.
	 */
	private int[] uniqueIds;

	/**
	 * Raw collision records, five shorts each (x, y, width, height, flag bits); an entry is null
	 * for a frame without records, and the whole array is dropped once buildBoxes has sorted them.
	 */
	private short[][] frameBoxes;
	/**
	 * Per action, two shorts per frame: an index into frames, then a value this class never reads
	 * but FrameAnimator uses as that frame's tick count.
	 */
	private short[][] actionFrames;
	private String[] actionNames;
	private int actionCount;
	/**
	 * Reused by getBox for every result, so a returned array is overwritten by the next getBox
	 * call.
	 */
	private short[] boxBuffer = new short[4];

	/**
	 * Indexed [type 0–2][frame][box][x, y, width, height]; a slot is null when the frame has no
	 * box of that type.
	 */
	private short[][][][] boxes;

	private boolean ownsTextures = false;
	private String name;

	private FrameAnimation(String name, boolean ownsTextures) {
		this.ownsTextures = ownsTextures;
		this.name = name;
	}

	/**
	 * A failed open or read is printed rather than thrown, and the object is still returned, with
	 * its tables unset or only partly filled.
	 */
	protected static FrameAnimation load(String name, boolean ownsTextures) {
		DataInputStream dataStream = null;
		InputStream iStream = null;
		FrameAnimation anim = null;

		try {
			anim = new FrameAnimation(name, ownsTextures);
			ConsoleLog.print("bin..name:::" + name + ".frameanimation");
			iStream = FileHandle.getInputStream("/" + name + ".frameanimation");
			dataStream = new DataInputStream(iStream);
			anim.readData(dataStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (dataStream != null) {
					dataStream.close();
				}
				if (iStream != null) {
					iStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return anim;
	}

	/**
	 * Counts by flag bit with a fixed priority: bit 0 is type 0, else bit 1 is type 1, else bit 2
	 * is type 2. So flags 3 count only as type 0, and a record with none of these bits is not
	 * counted. buildBoxes tests in the same order, so its arrays match these counts.
	 */
	private void countBoxTypes(int frame, int[] counts) {
		int rint = 0;
		// A negative frame, or a frame without records, yields all-zero counts.
		if (frame <= -1) {
			counts[0] = 0;
			counts[1] = 0;
			counts[2] = 0;
			return;
		}
		
		short[] frameTmp = frameBoxes[frame];
		
		if (frameTmp == null) {
			counts[0] = 0;
			counts[1] = 0;
			counts[2] = 0;
			return;
		}

		int rectangleCount = 0;
		int attackBoxCount = 0;
		int threatenCount = 0;
		for (int i = 0; i < frameTmp.length; i += 5) {
			rint = frameTmp[i + 4];
			if ((rint & 0x0001) != 0) {
				rectangleCount++;
			} else if ((rint & 0x0002) != 0) {
				attackBoxCount++;
			} else if ((rint & 0x0004) != 0) {
				threatenCount++;
			}
		}

		counts[0] = rectangleCount;
		counts[1] = attackBoxCount;
		counts[2] = threatenCount;
	}

	private static void readShorts(DataInputStream dataStream, short[] loadTo, int start, int count) throws IOException {
		for (int i = 0; i < count; i++) {
			loadTo[i + start] = dataStream.readShort();
		}
	}

	private void buildIds() {
		Vector tmpIds = new Vector(); // Integer
		for (int i = 0; i < frames.length; i++) {
			int[] f = frames[i].getLayerIndexes();
			if ((f == null) || (f.length <= 0)) {
				continue;
			}
			for (int _i = 0; _i < f.length; _i++) {
				int id = f[_i];
				// The int is boxed to an Integer, so duplicates are matched by value.
				if (!tmpIds.contains(id)) {
					tmpIds.add(id);
				}
			}
		}
		int count = tmpIds.size();
		// With no ids found, the field stays unset and getIds returns null.
		if (count > 0) {
			uniqueIds = new int[count];
			for (int i = 0; i < count; i++) {
				uniqueIds[i] = (Integer) tmpIds.get(i);
			}
		}
	}

	private boolean isModuleId(int id) {
		// The arithmetic shift leaves the top byte as the kind tag; for example, 0x0A010003 gives
		// 0x0A.
		return ((id >> 24) == 0x0A);
	}

	private boolean isFrameId(int id) {
		return (id >> 24) == 0x0B;
	}

	public int getFrameCount(int action) {
		if ((action < 0) || (action >= actionCount)) {
			throw new IndexOutOfBoundsException();
		}
		// Each frame takes two shorts, so six shorts mean three frames. The argument is a plain
		// action index, not the tagged id from findAction.
		return (actionFrames[action].length >> 1);
	}

	/**
	 * Returns the matching name's position with the tag added, for example 0x0C000002 for the
	 * third name, or -1 when no name matches.
	 */
	public int findAction(String name) {
		int i = 0;
		int rv = -1;
		for (int n = 0; n < actionNames.length; n++) {
			if (name.equals(actionNames[n])) {
				// action ids carry 0x0C in the top byte
				rv = (0x0C000000 | ((i & 0xFFFF) << 0));
				return rv;
			}
			i++;
		}
		return rv;
	}

    public SceneLayers getFrame(int action, int frame) {
        SceneLayers f = null;
        // An action of -1 yields null; otherwise the first short of the frame's pair picks the
        // SceneLayers.
        if (action != -1) {
            short[] a_identity = actionFrames[action];
            short f_identity = a_identity[frame << 1];
            f = frames[f_identity];
        }
        return f;
    }

    public String getName() {
        return name;
    }

	/**
	 * Unions the rectangles of every module item in every frame of the action. Each item's x and y
	 * are treated as the module's centre, and its offset is negated on a flipped axis. The extents
	 * start at zero, so the result always contains the origin. Example: a 10x6 module at (4, 2)
	 * spans -1..9 by -1..5, giving a 10x6 box at (-1, -1); with flipX, the x span becomes -9..1.
	 */
	public Box getBounds(int action, boolean flipX, boolean flipY) {
		int x = 0;
		int y = 0;
		int mx = 0;
		int my = 0;
		int fullCount = getFrameCount(action);
		for (int i = 0; i < fullCount; i++) {
			short[] a_identity = actionFrames[action];
			short f_identity = a_identity[i << 1];
			SceneLayers f = frames[f_identity];
			LayerItem[] items = f.layers;

			for (int ii = 0; ii < items.length; ii++) {
				LayerItem item = items[ii];
				// only module items (type 0) have a size
				if (item.type != 0) {
					continue;
				}
				TileItem tm = (TileItem) item;
				short mIdx = tm.tileX;
				short mInt = tm.tileY;

				short mw = modules[mIdx][mInt].width;
				short mh = modules[mIdx][mInt].height;
				short mx1 = tm.x;
				short my1 = tm.y;

				int nx = 0;
				int ny = 0;
				int nmx = 0;
				int nmy = 0;

				nx += flipX ? (0 - mx1) : (0 + mx1);
				ny += flipY ? (0 - my1) : (0 + my1);
				nmx += mw;
				nmy += mh;

				nx -= (nmx >> 1);
				ny -= (nmy >> 1);
				if (nx < x) {
					x = nx;
				}
				if (ny < y) {
					y = ny;
				}
				if ((nx + nmx) > mx) {
					mx = nx + nmx;
				}
				if ((ny + nmy) > my) {
					my = ny + nmy;
				}
			}
		}
		Box bb = new Box();
		bb.setBounds(x, y, mx - x, my - y);
		return bb;
	}

	/**
	 * Counts boxes of one type (0–2) in the given frame of an action; a negative action logs and
	 * returns 0, as does a frame with no box of that type.
	 */
	public short getBoxCount(int type, int action, int frame) {
		short number = 0;
		if (action <= (-1)) {
			DebugLog.logVerbose("Error : getColBoxNum current action id is wrong.");
		} else {
			short f_identity = actionFrames[action][frame << 1];
			if (boxes[type][f_identity] != null) {
				number = (short) boxes[type][f_identity].length;
			}
		}
		return number;
	}

	/**
	 * Dispatches on the kind byte; an id of any other kind draws nothing, and alpha reaches only
	 * the module path.
	 */
	public void draw(Graphics g, int id, float x, float y, int alpha) {
		if (isModuleId(id)) {
			drawModule(g, id, x, y, alpha);
		} else if (isFrameId(id)) {
			drawFrame(g, id, x, y, false, false);
		}
	}

	public void drawFrame(Graphics g, int id, float x, float y, boolean flipX, boolean flipY) {
		int b = 0;
		if (isFrameId(id)) {
			// The low 16 bits index frames; the frame draws with a null palette.
			b = (0x0000FFFF) & id;
			frames[b].draw(g, textures, modules, null, x, y, 0, flipX, flipY);
		} else {
			DebugLog.logError("Error : drawStaticFrame frame id is wrong.");
		}
	}

	public void draw(Graphics g, int identity, int x, int y) {
		drawFrame(g, identity, x, y, false, false);
	}
	
	/**
	 * The caller's fx and fy go before the palette, and of and oy after it, in drawAll's argument
	 * order; action -1 draws nothing.
	 */
	public void draw(Graphics g, int x, int y, boolean fx, boolean fy, Frame[] palette, int action, int frame,
			boolean of, boolean oy, float colorkey) {
		if (action != -1) {
			short[] a_identity = actionFrames[action];
			short f_identity = a_identity[frame << 1];
			frames[f_identity].drawAll(g, textures, modules, palette, x, y, fx, fy, colorkey, of, oy);
		}
	}

	/**
	 * File layout, in order: texture count and names; per texture, a module count and its modules;
	 * frame count, then per frame its layers, a signed byte record count and five shorts per
	 * record; action count, then per action a name, a byte frame count and two shorts per frame.
	 * Any exception is printed and stops reading, leaving later tables unset.
	 */
	public void readData(DataInputStream dataStream) {
		try {
			short textureCount = dataStream.readShort();
			String[] imageName = new String[textureCount];
			textures = new Image[textureCount];

			for (int i = 0; i < textureCount; i++) {
				imageName[i] = dataStream.readUTF();
				ConsoleLog.print("imageName[" + i + "]:" + imageName[i]);
				textures[i] = ImageLoader.getInstance().load("/" + imageName[i], ownsTextures);
			}

			modules = new TileFrame[textureCount][];
			for (int texSlot = 0; texSlot < textureCount; texSlot++) {
				short moduleCount = dataStream.readShort();
				ConsoleLog.print("module count===" + moduleCount);
				modules[texSlot] = new TileFrame[moduleCount];
				for (int m = 0; m < moduleCount; m++) {
					modules[texSlot][m] = new TileFrame();
					modules[texSlot][m].readFrame(dataStream, textures[texSlot]);
				}
			}

			short frameCount = dataStream.readShort();
			ConsoleLog.print("frame count===" + frameCount);
			frames = new SceneLayers[frameCount];
			frameBoxes = new short[frameCount][];

			for (int f = 0; f < frameCount; f++) {
				frames[f] = new SceneLayers();
				frames[f].read(dataStream);
				byte ncol = dataStream.readByte();
				if (ncol != 0) {
					// The count is a signed byte, so at most 127 records fit; a count of zero
					// leaves the entry null.
					frameBoxes[f] = new short[ncol * 5];
					readShorts(dataStream, frameBoxes[f], 0, (ncol * 5));
				}
			}
			// Needs only frames, so it can run before the actions are read.
			buildIds();
			short actionCount = dataStream.readShort();
			ConsoleLog.print("action count===" + actionCount);

			this.actionCount = actionCount;
			actionFrames = new short[actionCount][];
			actionNames = new String[actionCount];

			for (int i = 0; i < actionCount; i++) {
				actionNames[i] = dataStream.readUTF();
				byte actionFrameCount = dataStream.readByte();
				 // The byte count is shifted left once: three frames read six shorts.
				 actionFrames[i] = new short[(actionFrameCount << 1)];
				 readShorts(dataStream, actionFrames[i], 0, (actionFrameCount << 1));
		 }
		// buildBoxes reads frameBoxes, so it must run before the raw records are dropped on the
		// next line; a later call would find frameBoxes null.
		buildBoxes();
		frameBoxes = null;
		} catch (Exception e) {
			ConsoleLog.print("loadAnimation..error!!!");
		 e.printStackTrace();
		}
	 }

	 /**
	  * Returns the shared boxBuffer, or null for a negative action or a frame without boxes of
	  * this type; only x and y change under a flip, never width or height.
	  */
	 public short[] getBox(int type, int boxIndex, int action, int frame, boolean flipX, boolean flipY) {
		short[] col = null;
		if (action <= (-1)) {
			DebugLog.logVerbose("Error : getColBoxNum current action id is wrong.");
		} else {
			short f_identity = actionFrames[action][frame << 1];
			if (boxes[type][f_identity] != null) {
				// The boxIndex parameter is the box number within the type. The box is mirrored about
				// the origin, so x becomes -x-w, and a 10-wide box at x=2 moves to -12.
				short x = boxes[type][f_identity][boxIndex][0];
				short y = boxes[type][f_identity][boxIndex][1];
				short w = boxes[type][f_identity][boxIndex][2];
				short h = boxes[type][f_identity][boxIndex][3];
				x = flipX ? (short) ((0 - x) - w) : (short) (0 + x);
				y = flipY ? (short) ((0 - y) - h) : (short) (0 + y);
				
				boxBuffer[0] = x;
				boxBuffer[1] = y;
				boxBuffer[2] = w;
				boxBuffer[3] = h;
				col = boxBuffer;
			}
		}
		return col;
	}

	public int getModuleWidth(int identity) {
		int ModuleIdentity;
		if (!isModuleId(identity)) {
			ModuleIdentity = -1;
			DebugLog.logError("Error : GetStaticModuleWidth module id is wrong.");
		} else {
			// For 0x0A010003, bits 16–23 give texture slot 1 and the low 16 bits give module 3; an
			// id of another kind returns -1.
			int i = ((0x00FF0000) & identity) >> 16;
			int n = (0x0000FFFF) & identity;
			ModuleIdentity = modules[i][n].width;
		}

		return ModuleIdentity;
	}

	public void drawModule(Graphics g, int identity, float x, float y, int dp) {
		int i;
		int n;
		if (!isModuleId(identity)) {
			DebugLog.logError("Error : drawStaticModule module id is wrong.");
		} else {
			i = ((0x00FF0000) & identity) >> 16;
			n = (0x0000FFFF) & identity;
			// dp is passed on as drawFrame's last argument; it is the alpha given to draw.
			modules[i][n].drawFrame(g, textures[i], x, y, dp);
		}
	}

	/**
	 * Returns the internal array, or null when buildIds found no ids.
	 */
	public int[] getIds() {
		return uniqueIds;
	}

	public int getModuleHeight(int identity) {
		int i;
		int n;
		int ModuleIdentity;
		if (!isModuleId(identity)) {
			ModuleIdentity = -1;
			DebugLog.logError("Error : GetStaticModuleHeight module id is wrong.");
		} else {
			// Same decoding as getModuleWidth; an id of another kind gives -1.
			i = ((0x00FF0000) & identity) >> 16;
			n = (0x0000FFFF) & identity;
			ModuleIdentity = modules[i][n].height;
		}
		return ModuleIdentity;
	}

	/**
	 * Returns the live array, which FrameAnimator reads for each frame's tick count.
	 */
	public short[][] getActions() {
		return actionFrames;
	}

	/**
	 * Dispatches by kind byte; an id of any other kind logs and yields 0.
	 */
	public int getWidth(int identity) {
		int result = 0;
		if (isModuleId(identity)) {
			result = getModuleWidth(identity);
		} else if (isFrameId(identity)) {
			result = getFrameWidth(identity);
		} else {
			DebugLog.logError("Error : getStaticWidth id is wrong.");
		}
		return result;
	}

	public void buildBoxes() {
		int f = 0;
		int[] counts = new int[3];
		// Creates short[3][frameCount][][], whose inner arrays are filled per frame below.
		boxes = (short[][][][]) Array.newInstance(short[][].class, new int[] { 3, frameBoxes.length });
		int totalFrame = frameBoxes.length;

		// Two passes per frame: countBoxTypes sizes each type's array, then each record is copied
		// into the next free slot of the array its flag selects.
		for (f = 0; f < totalFrame; f++) {
			countBoxTypes(f, counts);
			int rectCount = counts[0];
			int attackBoxCount = counts[1];
			int threatenCount = counts[2];
			boolean hasRectBox = false;
			boolean hasAttackBox = false;
			boolean hasThreatenBox = false;
			if (rectCount == 0) {
				boxes[0][f] = null;
			} else {
				boxes[0][f] = (short[][]) Array.newInstance(short.class, new int[] { rectCount, 4 });
				hasRectBox = true;
			}
			if (attackBoxCount == 0) {
				boxes[1][f] = null;
			} else {
				boxes[1][f] = (short[][]) Array.newInstance(short.class, new int[] { attackBoxCount, 4 });
				hasAttackBox = true;
			}
			if (threatenCount == 0) {
				boxes[2][f] = null;
			} else {
				boxes[2][f] = (short[][]) Array.newInstance(short.class, new int[] { threatenCount, 4 });
				hasThreatenBox = true;
			}

			if (hasRectBox || hasAttackBox || hasThreatenBox) {
				int rectIdx = 0;
				int attackBoxIdx = 0;
				int threatenIdx = 0;
				short[] src = frameBoxes[f];
				for (int i = 0; i < src.length; i += 5) {
					short s = src[i + 4];
					if (((s & 0x0001) != 0) && hasRectBox) {
						boxes[0][f][rectIdx][0] = src[i];
						boxes[0][f][rectIdx][1] = src[i + 1];
						boxes[0][f][rectIdx][2] = src[i + 2];
						boxes[0][f][rectIdx][3] = src[i + 3];
						rectIdx++;
					} else if (((s & 0x0002) != 0) && hasAttackBox) {
						boxes[1][f][attackBoxIdx][0] = src[i];
						boxes[1][f][attackBoxIdx][1] = src[i + 1];
						boxes[1][f][attackBoxIdx][2] = src[i + 2];
						boxes[1][f][attackBoxIdx][3] = src[i + 3];
						attackBoxIdx++;
					} else if (((s & 0x0004) != 0) && hasThreatenBox) {
						boxes[2][f][threatenIdx][0] = src[i];
						boxes[2][f][threatenIdx][1] = src[i + 1];
						boxes[2][f][threatenIdx][2] = src[i + 2];
						boxes[2][f][threatenIdx][3] = src[i + 3];
						threatenIdx++;
					}
				}
			}

		}
	}

	public int getHeight(int identity) {
		int result = 0;
		if (isModuleId(identity)) {
			result = getModuleHeight(identity);
		} else if (isFrameId(identity)) {
			result = getFrameHeight(identity);
		} else {
			DebugLog.logError("Error : GetStaticHeight id is wrong.");
		}
		return result;
	}

	public void release() {
		// Only an animation loaded with ownsTextures frees its images; ones cached by
		// AnimationCache.load without newInstance keep theirs. Module and frame tables stay in
		// place either way.
		if (ownsTextures) {
			int i;
			for (i = 0; i < textures.length; i++) {
				textures[i].free();
				textures[i] = null;
			}
			textures = null;
		}
	}

	/**
	 * Returns a size only for a frame with exactly one layer that is a module item. An empty frame
	 * logs a warning; frames with two or more layers, or a single non-module layer, give 0.
	 */
	public int getFrameWidth(int identity) {
		int result = 0;
		if (!isFrameId(identity)) {
			result = 0;
			DebugLog.logError("Error : getStaticFrameWidth frame id is wrong.");
			return result;
		}

		int n = (0x0000FFFF) & identity;
		SceneLayers frame = frames[n];
		if (frame.layers.length == 0) {
			result = 0;
			DebugLog.logWarn("warning :  This frame don't have any module");
		} else if (frame.layers.length == 1) {
			LayerItem f = frame.layers[0];
			if (f.type != 0) {
				result = 0;
			} else {
				TileItem tm = (TileItem) f;
				int i = tm.tileX;
				n = tm.tileY;
				result = modules[i][n].width;
			}
		}
		return result;

	}

	/**
	 * Mirrors getFrameWidth, returning the module's height.
	 */
	public int getFrameHeight(int identity) {
		int result = 0;
		if (!isFrameId(identity)) {
			result = 0;
			DebugLog.logError("Error : getStaticFrameHeight frame id is wrong.");
			return result;
		}

		int n = (0x0000FFFF) & identity;
		SceneLayers frame = frames[n];
		if (frame.layers.length == 0) {
			result = 0;
			DebugLog.logWarn("warning :  This frame don't have any module");
		} else if (frame.layers.length == 1) {
			LayerItem f = frame.layers[0];
			if (f.type != 0) {
				result = 0;
			} else {
				TileItem tm = (TileItem) f;
				int i = tm.tileX;
				n = tm.tileY;
				result = modules[i][n].height;
			}
		}
		return result;
	}
}
