/*
 * Plugin entry point that registers one join listener with the server's plugin manager on enable,
 * and does nothing on disable.
 */
package com.torvanix.coloredtablist;

import org.bukkit.Server;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CT_Main
  extends JavaPlugin
{
  private final CT_Listener ct_l = new CT_Listener(this);
  
  public void onEnable()
  {
    Server server = getServer();
    PluginManager pm = server.getPluginManager();
    pm.registerEvents(this.ct_l, this);
  }
  
  public void onDisable() {}
}
