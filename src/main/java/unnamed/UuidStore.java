package unnamed;

import gameengine.jvhe.unifyplatform.ndk.NDKFile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.UUID;

/**
 * Stores a random uuid used to identify the player.
 */
public class UuidStore {
	private static String storageKey = "RANDKEY";
	private NDKFile file = null;
	private String uuid = "";

	/**
	 * Constructor.
	 */
	public UuidStore() {
		file = new NDKFile();
	}

	/**
	 * Get player uuid.
	 * 
	 * @return current player uuid
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * Save player uuid to file.
	 */
	public void save() {
		// A missing stream or a write error is not thrown. The file is closed on every path.
		DataOutputStream os = file.openWrite(storageKey);
		if (os != null) {
			try {
				os.writeUTF(uuid);
			} catch (Exception e) {

				e.printStackTrace();
			} finally {
				file.close();
			}
		} else {
			file.close();
		}
	}

	/**
	 * Load player uuid from file.
	 * <p>
	 * If there is no uuid, one is generated and saved.
	 */
	public void load() {
		// A missing file or a read error leaves uuid empty. A new random uuid is then generated
		// and saved at once.
		DataInputStream is = file.openRead(storageKey);
		if (is != null) {
			try {
				uuid = is.readUTF();
			} catch (Exception e) {
				
				e.printStackTrace();
			} finally {
				file.close();
			}
		} else {
			file.close();
		}
		if ((uuid == null) || uuid.equals("")) {
			UUID.randomUUID();
			uuid = UUID.randomUUID().toString();
			save();
		}
	}
}
