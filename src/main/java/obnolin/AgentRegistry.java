package obnolin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The real estate agents the Inspection tab offers, in the order of its agent list. Kept in
 * Main.dataFolder/agents.txt, one agent a line: name, e-mail and company, tab separated.
 */
public class AgentRegistry {
    static AgentRegistry instance;
    ArrayList<Agent> agents = new ArrayList<Agent>();

    /**
     * Loaded once, on the first call. Main.dataFolder should be set by then.
     */
    public static AgentRegistry getInstance() {
        if (instance == null) {
            instance = new AgentRegistry();
            instance.load();
        }
        return instance;
    }

    static File getFile() {
        // A null Main.dataFolder makes this the bare name, resolved against the working directory.
        return new File(Main.dataFolder, "agents.txt");
    }

    void load() {
        if (!getFile().exists()) {
            return;
        }
        try {
            for (String line : Files.readAllLines(getFile().toPath(), StandardCharsets.UTF_8)) {
                // Limit -1 keeps trailing empty fields, so an agent with no company still splits
                // into 3 parts. Lines with any other count are skipped.
                String[] parts = line.split("\t", -1);
                if (parts.length == 3) {
                    agents.add(new Agent(parts[0], parts[1], parts[2]));
                }
            }
        }
        catch (IOException ex) {
            // readAllLines fails as a whole, so on error the list stays empty.
            DebugLog.log("Could not read the agents: " + ex);
        }
    }

    public Agent getAgent(int index) {
        return agents.get(index);
    }

    public int getAgentCount() {
        return agents.size();
    }

    /**
     * Adds the agent at the end of the list and saves the list.
     */
    public void addAgent(Agent agent) throws IOException {
        agents.add(agent);
        ArrayList<String> lines = new ArrayList<String>();
        for (Agent a : agents) {
            lines.add(a.getFullName() + "\t" + a.getEmail() + "\t" + a.getCompanyName());
        }
        // The whole file is rewritten. If the write fails, the agent is still in the list in
        // memory.
        Files.write(getFile().toPath(), lines, StandardCharsets.UTF_8);
    }
}
