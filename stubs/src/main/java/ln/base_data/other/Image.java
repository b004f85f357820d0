// Stand-in for the maker's image value, holding a loaded JavaFX image.
package ln.base_data.other;

public record Image(javafx.scene.image.Image fxImage) {
}
