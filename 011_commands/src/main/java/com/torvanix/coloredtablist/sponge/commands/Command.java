package com.torvanix.coloredtablist.sponge.commands;

import com.torvanix.coloredtablist.sponge.ColoredTablist;

import java.util.List;

import org.spongepowered.api.command.spec.CommandExecutor;
import org.spongepowered.api.command.spec.CommandSpec;
import org.spongepowered.api.text.Text;

/**
 * Base of the plug-in's commands: keeps the plug-in, the permission, the description and the
 * aliases, and has the subclass build its spec, which ColoredTablist registers under the aliases.
 */
public abstract class Command implements CommandExecutor
{
    protected final ColoredTablist plugin;
    protected final String permission;
    protected final Text description;
    public final List<String> aliases;
    /**
     * Not final: buildCommand assigns it and registration reads it.
     */
    public CommandSpec command;

    protected Command(ColoredTablist plugin, String permission, Text description, List<String> aliases)
    {
        this.plugin = plugin;
        this.permission = permission;
        this.description = description;
        this.aliases = aliases;
        // Runs before any subclass field initializer or constructor body, so buildCommand can rely
        // only on the fields set above.
        buildCommand();
    }

    /** Sets {@link #command} to this command's spec. */
    protected abstract void buildCommand();
}
