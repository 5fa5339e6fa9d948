package com.elrorio.ftpapplet.sites;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.ftpapplet.connection.ConnectionInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;

import org.junit.jupiter.api.Test;

class SiteTreeModelTest {
    @Test
    void treeSelectsSiteProfilesAndTellsWhenOneIsAddedOrRemoved() {
        SiteTreeModel model = new SiteTreeModel();
        List<String> told = new ArrayList<>();
        model.addFileTreeListener(new FileTreeListener() {
            public void siteAdded(ConnectionInfo site) { told.add("added " + site.getName()); }
            public void siteRemoved(ConnectionInfo site) { told.add("removed " + site.getName()); }
        });
        JTree tree = new JTree(model);
        List<Object> selected = new ArrayList<>();
        tree.addTreeSelectionListener(e -> selected.add(e.getPath().getLastPathComponent()));

        ConnectionInfo a = site("a"), b = site("b");
        model.addSite(a);
        model.addSite(b);
        assertTrue(((ConnectionInfo) model.getRoot()).isRoot());
        assertEquals(3, tree.getRowCount());
        tree.setSelectionRow(2);
        assertSame(b, selected.get(0));

        model.removeSite(a);
        assertEquals(2, tree.getRowCount());
        assertSame(b, model.getChild(model.getRoot(), 0));
        assertEquals(List.of("added a", "added b", "removed a"), told);
    }

    private static ConnectionInfo site(String name) {
        ConnectionInfo site = new ConnectionInfo();
        site.setName(name);
        return site;
    }
}
