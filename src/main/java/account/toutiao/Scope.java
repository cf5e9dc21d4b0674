package account.toutiao;

/** A VK access scope, named as VK names it. */
public final class Scope {
    /** What a VK login asks for by default. */
    public static final Scope DEFAULT = new Scope("EMAIL");
    private final String name;

    private Scope(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
