/*
 * Stand-in of the 1.14 game server's console (see README): not the real one. Started in a folder,
 * it loads each jar in plugins/ there, then reads one line at a time: each verb is one method of
 * the server or of its player. `stop`, or the end of the input, disables the plugins and exits.
 */
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public class Console {

	private final Server server = new Server();

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Console console = new Console();
		console.server.loadPlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			if (!line.trim().isEmpty()) {
				try {
					console.run(line.trim().split("\\s+"));
				} catch (Exception ex) {
					System.out.println("Error: " + ex);
				}
			}
		}
		console.server.stop();
	}

	private void run(String[] w) {
		switch (w[0]) {
		case "join":
			server.join(w[1], w.length > 2 ? w[2] : "world");
			break;
		case "quit":
			player(w[1]).quit();
			break;
		// Unlike the real server's op command, which can also op a player who is offline, this
		// verb needs the player to be online, since player() throws for a name with no online
		// player.
		case "op":
			player(w[1]).setOp(true);
			break;
		case "perm":
			player(w[1]).addPermission(w[2]);
			break;
		case "chat":
			player(w[1]).chat(String.join(" ", Arrays.copyOfRange(w, 2, w.length)));
			break;
		case "move":
			player(w[1]).move(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
			break;
		case "hit":
			server.hit(entity(w[1]), entity(w[2]));
			break;
		case "eat":
			player(w[1]).eat(Material.valueOf(w[2]));
			break;
		case "spawn":
			spawn(w);
			break;
		case "break":
			player(w[1]).breakBlock(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
			break;
		case "craft":
			Material[] grid = new Material[9];
			for (int i = 0; i < 9; i++) {
				grid[i] = w[2 + i].equals("-") ? null : Material.valueOf(w[2 + i]);
			}
			if (!player(w[1]).craft(grid)) {
				System.out.println("No recipe.");
			}
			break;
		case "equip":
			player(w[1]).equip(w[2]);
			break;
		case "use":
			player(w[1]).use();
			break;
		case "air":
			System.out.println("Air: " + player(w[1]).air(Integer.parseInt(w[2])));
			break;
		case "wait":
			server.waitSeconds(Integer.parseInt(w[1]));
			break;
		case "look":
			look(w);
			break;
		default:
			// An unknown verb prints this verb list here, where the real server's console answers
			// an unknown command with an error message instead.
			System.out.println("Verbs: join quit op perm chat move hit eat spawn break craft equip use air wait look stop");
		}
	}

	private CraftPlayer player(String name) {
		CraftPlayer player = (CraftPlayer) server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " online");
		}
		return player;
	}

	/** A player's name, or a mob's #id. */
	private Entity entity(String name) {
		return name.startsWith("#") ? server.getEntity(Integer.parseInt(name.substring(1))) : player(name);
	}

	private void spawn(String[] w) {
		World world = server.getWorld(w.length > 5 ? w[5] : "world");
		List<Entity> before = new ArrayList<Entity>(world.getEntities());
		world.spawnEntity(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])),
				EntityType.valueOf(w[1]));
		for (Entity mob : world.getEntities()) {
			if (!before.contains(mob)) {
				System.out.println("#" + mob.getEntityId() + " " + mob.getType() + " " + mob.getCustomName() + " " + effects((LivingEntity) mob));
			}
		}
	}

	private static String effects(LivingEntity entity) {
		List<String> effects = new ArrayList<String>();
		for (PotionEffect effect : entity.getActivePotionEffects()) {
			effects.add(effect.getType() + " " + effect.getAmplifier());
		}
		return effects.toString();
	}

	private void look(String[] w) {
		if (w.length >= 4) {
			World world = server.getWorld(w.length > 4 ? w[4] : "world");
			System.out.println(world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])).getType());
			return;
		}
		CraftPlayer player = player(w[1]);
		System.out.println(player.getName() + " at " + player.getLocation() + ", health " + player.getHealth());
		System.out.println("effects: " + effects(player));
		System.out.println("boss bars: " + player.getBossBarTitles());
		System.out.println("action bar: " + player.getActionBar());
		for (int i = 0; i < PlayerInventory.SLOTS.size(); i++) {
			ItemStack item = player.getInventory().getSlot(i);
			System.out.println(PlayerInventory.SLOTS.get(i) + ": "
					+ (item == null ? "-" : item.getType() + (item.hasItemMeta() ? " " + item.getItemMeta().getDisplayName() : "")));
		}
	}
}
