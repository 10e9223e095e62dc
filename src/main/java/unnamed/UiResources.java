package unnamed;

public class UiResources {

	public static FrameAnimation alwaysGroup;
	public static FrameAnimation storeGroup;
	public static FrameAnimation loadingGroup;
	public static NumberRenderer lifeAnimation;
	public static NumberRenderer speedAnimation;
	public static NumberRenderer timeAnimation;
	public static NumberRenderer scoreAnimation;
	public static NumberRenderer effectAnimation = null;

	public UiResources() {
	}

	/**
	 * Idempotent: only fills fields that are still null, so repeated calls reuse what was already
	 * loaded. The groups load before the renderers because the glyph sets read alwaysGroup.
	 */
	public static void loadResources() {
		if (alwaysGroup == null)
			alwaysGroup = AnimationCache.getInstance().load("always", true);
		if (storeGroup == null)
			storeGroup = AnimationCache.getInstance().load("store", true);
		if (loadingGroup == null)
			loadingGroup = AnimationCache.getInstance().load("loading", true);
		if (lifeAnimation == null) {
			ExpIcon expIcon = new ExpIcon();
			lifeAnimation = new NumberRenderer(expIcon, 1);
		}
		if (effectAnimation == null) {
			HealthIcon healthIcon = new HealthIcon();
			effectAnimation = new NumberRenderer(healthIcon, -1);
		}
		if (speedAnimation == null) {
			ManaIcon manaIcon = new ManaIcon();
			speedAnimation = new NumberRenderer(manaIcon, -2);
		}
		if (timeAnimation == null) {
			StaminaIcon staminaIcon = new StaminaIcon();
			timeAnimation = new NumberRenderer(staminaIcon, 1);
		}
		if (scoreAnimation == null) {
			GoldIcon goldIcon = new GoldIcon();
			scoreAnimation = new NumberRenderer(goldIcon, 1);
		}
	}
}
