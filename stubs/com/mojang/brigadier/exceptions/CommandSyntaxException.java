// Stand-in for Brigadier's CommandSyntaxException: carries the message shown to whoever typed the command.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
