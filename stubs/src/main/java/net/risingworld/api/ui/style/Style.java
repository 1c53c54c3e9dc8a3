/* Stand-in for the game server's plugin API (see README): the style of a UI element. */
package net.risingworld.api.ui.style;

import net.risingworld.api.assets.TextureAsset;

public class Style {

    public final Property<TextureAsset> backgroundImage = new Property<>();

    public static class Property<T> {

        private T value;

        public void set(T value) {
            this.value = value;
        }
    }
}
