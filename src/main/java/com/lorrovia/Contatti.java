package com.lorrovia;

/**
 * The element type of MainActivity's allPerson list; nothing reads or fills it.
 */
public class Contatti {
}
