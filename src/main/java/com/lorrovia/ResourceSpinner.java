package com.lorrovia;

/**
 * A spinner item that pairs a value with the label the spinner shows. Two items are equal when
 * their values are, so an adapter finds a stored value by position.
 */
public class ResourceSpinner {
	public int value;
	public String label;

	public ResourceSpinner(int value, String label) {
		this.value = value;
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ResourceSpinner && ((ResourceSpinner) other).value == value;
	}

	@Override
	public int hashCode() {
		return value;
	}
}
