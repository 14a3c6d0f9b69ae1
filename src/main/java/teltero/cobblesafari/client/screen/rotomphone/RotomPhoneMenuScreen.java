/*
 * Shows the phone's Rotom and four settings as fixed lines, each setting rendered through onOff as
 * a translated on or off. The constructor arguments and the wallpaper flag are captured once into
 * final fields, so later changes to the cache do not show.
 */
package teltero.cobblesafari.client.screen.rotomphone;

import java.util.List;

import teltero.cobblesafari.client.screen.InfoScreen;
import teltero.cobblesafari.rotomphone.RotomPhoneClientCache;

import net.minecraft.class_2561;

/**
 * The Rotom Phone's menu: its Rotom and the phone's settings.
 */
public class RotomPhoneMenuScreen extends InfoScreen {

	private static final String KEY = "gui.cobblesafari.rotomphone.";

	private final String rotomName;
	private final boolean shiny;
	private final String skin;
	private final boolean safetyMode;
	private final boolean rotoGlide;
	/** Read from the cache, which the open payload fills before this screen is built. */
	private final boolean wallpaper = RotomPhoneClientCache.isCurrentWallpaperEnabled();

	public RotomPhoneMenuScreen(String rotomName, boolean shinyStatus, String currentSkin, boolean safetyMode, boolean rotoGlide) {
		super(class_2561.method_43471(KEY + "title"));
		this.rotomName = rotomName;
		this.shiny = shinyStatus;
		this.skin = currentSkin;
		this.safetyMode = safetyMode;
		this.rotoGlide = rotoGlide;
	}

	private static class_2561 onOff(boolean on) {
		return class_2561.method_43471(KEY + (on ? "on" : "off"));
	}

	@Override
	protected List<class_2561> lines() {
		return List.of(
				shiny ? class_2561.method_43469(KEY + "shiny", rotomName) : class_2561.method_43470(rotomName),
				class_2561.method_43469(KEY + "skin", skin),
				class_2561.method_43469(KEY + "safety_mode", onOff(safetyMode)),
				class_2561.method_43469(KEY + "roto_glide", onOff(rotoGlide)),
				class_2561.method_43469(KEY + "wallpaper", onOff(wallpaper)));
	}
}
