/*
 * Mutable holder for a single public String, optionally set by the constructor.
 */
package app.core;

public class TextValue {
	public String text;
	public TextValue(String text){
		this.text = text;
	}
	public TextValue(){
		
	}
}
