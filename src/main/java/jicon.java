import java.awt.Image;

// icon of an obj, loaded from images/
class jicon {
    String name;
    Image img;

    jicon(jmapCanvas can, String name) {
	this.name = name;
	img = can.loadImage("images/" + name);
    }
}
