/*
 * Hands out six colours in turn and wraps round, so the seventh call returns pink again; each
 * instance keeps its own position in the shared array.
 */
package unnamed;

import java.awt.Color;

class ColorManager {
	public ColorManager() {
		
	}
	public Color getColor() {
		Color color = colors[index++];
		if(index >= colors.length) {
			index = 0;
		}
		return color;
	}
	private int index = 0;

	private static Color[] colors = {
		  Color.pink
		, Color.lightGray
		, Color.cyan
		, Color.yellow
		, Color.green
		, Color.orange
	};	
}
