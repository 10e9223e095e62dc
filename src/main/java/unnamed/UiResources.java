/*
 * Holds shared UI animations and number renderers as static fields that loadResources fills. Each
 * field is loaded or built only while it is null, so repeated calls reuse the existing objects.
 * The glyph classes read alwaysGroup when they are drawn, so it has to be loaded before any
 * renderer draws.
 */
package unnamed;

public class UiResources {

	public static FrameAnimation alwaysGroup;
	public static FrameAnimation storeGroup;
	public static FrameAnimation loadingGroup;
	public static NumberRenderer expNumbers;
	public static NumberRenderer manaNumbers;
	public static NumberRenderer staminaNumbers;
	public static NumberRenderer goldNumbers;
	public static NumberRenderer healthNumbers = null;

	public UiResources() {
	}

	public static void loadResources() {
		if (alwaysGroup == null)
			alwaysGroup = AnimationCache.getInstance().load("always", true);
		if (storeGroup == null)
			storeGroup = AnimationCache.getInstance().load("store", true);
		if (loadingGroup == null)
			loadingGroup = AnimationCache.getInstance().load("loading", true);
		if (expNumbers == null) {
			ExpIcon expIcon = new ExpIcon();
			// The second argument differs between renderers (1, -1, -2), and what it means is up
			// to NumberRenderer.
			expNumbers = new NumberRenderer(expIcon, 1);
		}
		if (healthNumbers == null) {
			HealthIcon healthIcon = new HealthIcon();
			healthNumbers = new NumberRenderer(healthIcon, -1);
		}
		if (manaNumbers == null) {
			ManaIcon manaIcon = new ManaIcon();
			manaNumbers = new NumberRenderer(manaIcon, -2);
		}
		if (staminaNumbers == null) {
			StaminaIcon staminaIcon = new StaminaIcon();
			staminaNumbers = new NumberRenderer(staminaIcon, 1);
		}
		if (goldNumbers == null) {
			GoldIcon goldIcon = new GoldIcon();
			goldNumbers = new NumberRenderer(goldIcon, 1);
		}
	}
}
