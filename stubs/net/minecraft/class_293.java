// Stand-in for the game's VertexFormat (intermediary class_293).
package net.minecraft;

public class class_293 {
}
