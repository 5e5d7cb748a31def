package app.common;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Verifies signed data against a public key.
 */
public final class SignatureVerifier {

    /**
     * Algorithm used by the key factory for the public key
     */
	private static final String keyAlgorithm = Logger.rot13 ( "EFN" );
	
	/**
	 * Algorithm used to verify the signature
	 */
	private static final String signatureAlgorithm = Logger.rot13 ( "FUN1jvguEFN" );

	/**
	 * Verifies that the signed data matches the signature for the given public key.
	 * Returns false for null data or an empty signature.
	 * @param signature Base64 encoded signature
	 */
	public static boolean verify ( 
        final String developerKey, 
        final String signedData, 
        final String signature ) {

		if ( signedData == null ) return false;
		
		// An empty or null signature returns false before the key is decoded. A key that cannot be
		// decoded throws instead of returning false.
		return !TextUtils.isEmpty(signature) && verifySignature ( decodePublicKey(developerKey), signedData, signature );
		
	}

	/**
	 * Decodes the public key from the base 64 encoded base X509 encoding
	 * @param encodedPublicKey The base 64 encoded key
	 * @return The decoded public key
	 */
	private static PublicKey decodePublicKey ( final String encodedPublicKey ) {
        
        try {

            byte[] decodedKey = BinaryCodec.decode ( encodedPublicKey );
            KeyFactory keyFactory = KeyFactory.getInstance ( keyAlgorithm );
            return keyFactory.generatePublic ( new X509EncodedKeySpec ( decodedKey ) );
        } 
		catch ( NoSuchAlgorithmException e ) {
            // A missing key algorithm is rethrown unchecked rather than reported as a failed
            // check.
            throw new RuntimeException(e);
        } 
		catch ( InvalidKeySpecException e ) {
            // Malformed key text or key spec reaches the caller of verify as
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        } 
		catch ( ConfigurationException cfgException ) {
            throw new IllegalArgumentException(cfgException);
        }

	}

	/**
	 * Verifies the signature
	 * @param publicKey The public key for verification
	 * @param signedData The data to check
	 * @param signature The signature to verify against the data
	 * @return Whether or not the signature checks
	 */
	private static boolean verifySignature ( 
        final PublicKey publicKey, 
        final String signedData, 
        final String signature ) {

        boolean b;
        
        try {

            Signature sig = Signature.getInstance(signatureAlgorithm);
            sig.initVerify(publicKey);
            // getBytes uses the platform default charset, so the signer must encode the data the
            // same way.
            sig.update(signedData.getBytes());
            
            // Any algorithm, key, signature or decoding failure below yields false rather than an
            // exception.
            if ( ! (b = sig.verify(BinaryCodec.decode(signature)))) return false;
        } 
		catch ( NoSuchAlgorithmException 
            | InvalidKeyException 
            | SignatureException 
            | ConfigurationException e ) {
            return false;
        }

		return b;
	}
}
