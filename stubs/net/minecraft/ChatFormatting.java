// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting: the colours used.
package net.minecraft;

public enum ChatFormatting {
    RED
}
