package unnamed;

/**
 * Base definition; kind stays -1 until a subclass sets it.
 */
public class BaseEnemyDef
{
    protected String id;
    protected int kind;
    
    public BaseEnemyDef() {
        this.kind = -1;
    }
    
    public String getId() {
        return this.id;
    }
    
    public int getKind() {
        return this.kind;
    }
}
