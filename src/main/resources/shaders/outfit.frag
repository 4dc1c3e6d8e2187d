#ifdef GL_ES
precision mediump float;
#endif
// Placeholder outfit shader: draws the sprite as it is, without the batch colour. The colour
// table (texture unit 1) is sampled at its white first texel, so it keeps the colours as they are.
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform sampler2D colorTable;

void main() {
    vec4 table = texture2D(colorTable, vec2(0.5 / 16.0, 0.5 / 51.0));
    gl_FragColor = texture2D(u_texture, v_texCoords) * vec4(table.rgb, 1.0);
}
