package unnamed;

/**
 * Base of the bullet definitions; kind stays -1 until a subclass sets it.
 */
public class BulletDef
{
    protected String id;
    protected int kind;
    
    public BulletDef() {
        // -1 marks a definition no subclass has set; BlastBulletDef sets 1.
        this.kind = -1;
    }
    
    public String getId() {
        return this.id;
    }
    
    public int getKind() {
        return this.kind;
    }
}
