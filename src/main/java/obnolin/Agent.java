/*
 * Holds one agent's name, e-mail and company, as read from or written to a tab-separated line of
 * the registry file; nothing changes them after construction.
 */
package obnolin;

/**
 * A real estate agent of the AgentRegistry.
 */
public class Agent {
    private String fullName;
    private String email;
    private String companyName;

    public Agent(String fullName, String email, String companyName) {
        this.fullName = fullName;
        this.email = email;
        this.companyName = companyName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getCompanyName() {
        return companyName;
    }
}
