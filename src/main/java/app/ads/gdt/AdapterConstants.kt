/*
 * Declares an empty class whose only member is an empty nested class named Base.
 */
package app.ads.gdt

class AdapterConstants {

    class Base

}
