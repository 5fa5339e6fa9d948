/*
 * An EventObject whose source is the dispatching client. Each subclass implements accept by
 * calling the NodeVisitor.visit overload for its own type.
 */
package com.elrorio.inet.listing;

import java.util.EventObject;

/**
 * An event a client dispatches to its listeners; each kind of node calls its own visit method.
 */
public abstract class Node extends EventObject {

    protected Node(Object source) {
        super(source);
    }

    public abstract void accept(NodeVisitor visitor);
}
