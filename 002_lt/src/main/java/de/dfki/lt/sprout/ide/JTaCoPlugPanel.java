package de.dfki.lt.sprout.ide;

import de.dfki.lt.sprout.runtime.ResourceProject;

import javax.swing.JPanel;

/**
 * Stand-in for the sprout IDE's panel that JTaCoBatchPlug plugs into JTaCo's batch window; the
 * IDE is not part of this code base. An empty panel holding a project.
 */
public class JTaCoPlugPanel extends JPanel {

    /**
     * Created with the panel; getProject returns this same instance every time.
     */
    ResourceProject pProject = new ResourceProject();

    public ResourceProject getProject() {
        return pProject;
    }
}
