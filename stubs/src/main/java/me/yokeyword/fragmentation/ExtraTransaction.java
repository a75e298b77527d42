// Stand-in for Fragmentation's ExtraTransaction (not served): only handed back by the delegate.
package me.yokeyword.fragmentation;

public class ExtraTransaction {
}
