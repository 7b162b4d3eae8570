/*
 * Registers a command that sets or clears the tab-list header and runs it. buildCommand builds a
 * CommandSpec from the permission, description and two optional arguments, with this object
 * handling execution. execute picks the target players, hands the header text for each to the
 * plugin's changeTabHeader, and reports the result to the sender. A player sender with no target
 * named becomes the target itself; other senders are asked for a target and the command ends
 * without changes.
 */
package com.torvanix.coloredtablist.sponge.commands;

import com.torvanix.coloredtablist.sponge.ColoredTablist;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.spongepowered.api.command.CommandException;
import org.spongepowered.api.command.CommandResult;
import org.spongepowered.api.command.CommandSource;
import org.spongepowered.api.command.args.CommandContext;
import org.spongepowered.api.command.args.GenericArguments;
import org.spongepowered.api.command.spec.CommandSpec;
import org.spongepowered.api.entity.living.player.Player;
import org.spongepowered.api.text.Text;

public class Header extends Command
{
    /**
     * Base permission; execute adds a ".self" suffix to it when a player targets itself.
     */
    private static final String _permission = "coloredtablist.command.header";
    private static final Text _description = Text.of("Sets the Header (of a player)");
    private static final List<String> _aliases = Arrays.asList("header", "head", "h");
    
    public Header(ColoredTablist plugin)
    {
        super(plugin, _permission, _description, _aliases);
    }
    
    @Override
    protected void buildCommand()
    {
        // The header text argument precedes the player argument, and either may be left out.
        this.command = CommandSpec.builder()
                .permission(this.permission)
                .description(this.description)
                .arguments(
                        GenericArguments.optional(GenericArguments.string(Text.of("newHeader"))),
                        GenericArguments.optional(GenericArguments.player(Text.of("targetPlayer"))))
                .executor(this)
                .build();
    }
    
	/** Sets the Header Text (of a player) <p> */
	@Override
	public CommandResult execute(CommandSource src, CommandContext args) throws CommandException
	{
    	// Empty when no player was named; otherwise every matched player, possibly more than one.
    	Collection<Player> targets = args.<Player> getAll("targetPlayer");
        if (targets.isEmpty())
        {
            if (!(src instanceof Player))
            {
                src.sendMessage(plugin.getChatPrefix().concat(Text.of("Which Player is your Target?")));
                return CommandResult.empty();
            }
            targets = Arrays.asList((Player) src);
        }
    	
		// Without a header argument the plugin receives null, and a null result yields the
		// "Removed" message.
		String newHeader = args.<String> getOne("newHeader").orElse(null);
		String targetNames = "";
		Text headerResult = null;
		for (Player target : targets)
		{
			if (target.equals(src))
				args.checkPermission(src, this.permission + ".self");
			// A single target gives just its name; several build the list backwards with a
			// trailing separator, e.g. A then B gives "B, A, ".
			if (targets.size() == 1)
				targetNames = target.getName();
			else
				targetNames = target.getName() + ", " + targetNames;
            headerResult = plugin.changeTabHeader(target, newHeader);
		}
		
		// The message reflects only the last target processed.
		if (headerResult == null)
			src.sendMessage(plugin.getChatPrefix().concat(Text.of("Removed Tablist-Header of '" + targetNames + "'")));
		else
			src.sendMessage(plugin.getChatPrefix().concat(Text.of("Changed Tablist-Header of '" + targetNames + "' to: '").concat(headerResult).concat(Text.of("'"))));
				
        // The affected count equals the number of targets.
        return CommandResult.builder()
                .affectedEntities(targets.size())
                .build();
	}
}
