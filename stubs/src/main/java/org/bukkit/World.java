/* Stand-in for the Bukkit API's World: the one world of the stand-in server. */
package org.bukkit;

public class World {
}
