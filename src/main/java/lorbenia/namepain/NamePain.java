/*
 * Fabric mod entry point that registers a TOML-backed config, publishes it in a static field, and
 * sets two date flags once when the class loads.
 */
package lorbenia.namepain;

import java.time.MonthDay;

import me.sargunvohra.mcmods.autoconfig1u.AutoConfig;
import me.sargunvohra.mcmods.autoconfig1u.serializer.Toml4jConfigSerializer;

import lorbenia.namepain.config.Config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.api.ModInitializer;

public class NamePain implements ModInitializer {

	public static final String MOD_ID = "namepain";
	public static final String MOD_NAME = "NamePain";

	/**
	 * Stays null until onInitialize runs.
	 */
	public static Config config;
	
	/**
	 * Read from the system clock only at class load, so it keeps that value for the whole session.
	 */
	public static boolean isValentines = MonthDay.now().getMonthValue() == 2 && MonthDay.now().getDayOfMonth() == 14;
	public static boolean isAprilFools = MonthDay.now().getMonthValue() == 4 && MonthDay.now().getDayOfMonth() == 1;
	
	@Environment(EnvType.CLIENT)
	@Override
	public void onInitialize() {
		// Registration has to come first, because getConfigHolder looks up the holder registered
		// here.
		AutoConfig.register(Config.class, Toml4jConfigSerializer::new);
		NamePain.config = AutoConfig.getConfigHolder(Config.class).getConfig();
	}
	
}
