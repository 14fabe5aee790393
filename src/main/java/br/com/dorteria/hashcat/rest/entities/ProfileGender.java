/*
 * Defines the two profile genders and maps them to and from localized strings in the app's
 * resources, for display and for turning text back into a constant.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.content.Context;

import br.com.dorteria.hashcat.R;

@SuppressWarnings({ "serial", "rawtypes", "unchecked" })
public enum ProfileGender {
	MALE, FEMALE;
	
	public String getDescription(Context context){
		switch (this) {
		case MALE :
			return context.getString(R.string.gender_male);
		case FEMALE :
			return context.getString(R.string.gender_female);
		}
		// The switch covers every constant, so this return only satisfies the compiler.
		return "";
	}
	
	// Matches either the constant name or its localized "gender_*" string; falls back to MALE
	public static ProfileGender getByDescription(String description, Context context){
		try{
			for(ProfileGender gender : ProfileGender.values()){
				// "male" or "Female" match by name; otherwise the gender_male or gender_female
				// resource is compared ignoring case, and a null description or missing resource
				// throws, is swallowed and yields MALE.
				if(gender.name().replaceAll("_", " ").equalsIgnoreCase(description)){
					return gender;
				}else{
	 				String descriptionGender = "gender_" + gender.name().toLowerCase();
					int identifier = context.getResources().getIdentifier(descriptionGender , "string", context.getPackageName());
					if(description.equalsIgnoreCase(context.getString(identifier))){
		 				return gender;
					}
				}
			}
		}catch(Exception e){
		}
		return ProfileGender.MALE;
	}
	
	public static CharSequence[] genders(Context context) {
		// One slot per ProfileGender constant.
		CharSequence[] genders = new CharSequence[ProfileGender.values().length];
		int i = 0;
		for(ProfileGender m : ProfileGender.values()){
			// Order follows values(), so index 0 is MALE and 1 is FEMALE, letting an index map
			// back through values()[i].
			genders[i++] = m.getDescription(context);
		}
		return genders;
	}
}
