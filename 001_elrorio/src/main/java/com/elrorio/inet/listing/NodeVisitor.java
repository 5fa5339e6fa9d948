/*
 * One visit overload per node kind, chosen at compile time inside each node's accept. A new kind
 * of node needs a new overload here.
 */
package com.elrorio.inet.listing;

import java.util.EventListener;

/**
 * Listener for the nodes a client dispatches.
 */
public interface NodeVisitor extends EventListener {

    void visit(NameNode node);

    void visit(PairNode node);

    void visit(SwappedPairNode node);
}
