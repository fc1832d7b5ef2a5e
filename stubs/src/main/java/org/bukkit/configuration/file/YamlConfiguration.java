/* Stand-in of the 1.14 game server API (see README): not the real one. */
package org.bukkit.configuration.file;

import java.io.File;

public class YamlConfiguration extends FileConfiguration {

	/** The file's configuration; empty when the file is missing, and when it is bad, after printing why. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (Exception ex) {
			if (file.exists()) {
				ex.printStackTrace();
			}
		}
		return config;
	}
}
