package app.common;

/**
 * Holds a non-null reference to an object.
 */
public final class ReferenceHolder {
    
    /**
     * The value of the reference
     */
    public final Referent reference;
	
    /**
     * Constructs a <code>ReferenceHolder</code>
     * @param reference The reference, which must not be null
     */
	public ReferenceHolder(Referent reference) {
        
        // Rejects null here, so the public final field can never hold null.
        if ( reference == null ) throw new NullPointerException ( "null reference" );
        
        this.reference = reference;
    }
}
