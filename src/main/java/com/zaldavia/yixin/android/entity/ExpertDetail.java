package com.zaldavia.yixin.android.entity;

import java.util.ArrayList;

/**
 * Several inherited properties are backed by fields with other names here: position by photo,
 * company by name, weight by level.
 */
public final class ExpertDetail extends MemberBase
{
    
    private String rating;
    
    private String replyRate;
    
    private String avatar2;
    
    private String name;
    
    private String title;
    
    private String department;
    
    private String specialty;
    
    /**
     * A raw ArrayList, so no element type is enforced. getTags returns this same list, and changes
     * made through it alter this object.
     */
    private ArrayList tags;
    
    private String hospital;
    
    private String introduction;
    
    private String extraInfo;
    
    private String education2;
    
    private String experience;
    
    private int consultCount;
    
    private String phone;
    
    private String workYears;
    
    private String majorName;
    
    private String email2;
    
    private String address3;
    
    private String website;
    
    /**
     * Holds the value of the inherited position property. Only setPosition writes it.
     */
    private String photo;
    
    /**
     * @return the position
     */
    @Override
    public final String getPosition()
    {
        // Returns photo, so it reads back whatever setPosition last stored.
        return photo;
    }

    /**
     * @param position the position to set
     */
    @Override
    public final void setPosition(String position)
    {
        // Writes photo. Changing this field also changes what getPosition returns.
        this.photo = position;
    }

    /**
     * Backs getWeight and setWeight. Starts at 0 until setWeight is called.
     */
    private int level;

    /**
     * @param introduction the introduction to set
     */
    public final void setIntroduction(String introduction)
    {
        // title, hospital, introduction and extraInfo can be set, but this class has no getter for
        // them.
        this.introduction = introduction;
    }

    /**
     * @return the rating
     */
    public final String getRating()
    {
        return rating;
    }

    /**
     * @param rating the rating to set
     */
    public final void setRating(String rating)
    {
        this.rating = rating;
    }

    /**
     * @return the replyRate
     */
    public final String getReplyRate()
    {
        return replyRate;
    }

    /**
     * @param replyRate the replyRate to set
     */
    public final void setReplyRate(String replyRate)
    {
        this.replyRate = replyRate;
    }

    /**
     * @return the avatar2
     */
    public final String getAvatar2()
    {
        return avatar2;
    }

    
    /**
     * @param avatar the avatar to set
     */
    public final void setAvatar(String avatar)
    {
        // Writes avatar2, which getAvatar2 returns. This class defines no getAvatar.
        this.avatar2 = avatar;
    }

    /**
     * @return the company
     */
    @Override
    public final String getCompany()
    {
        // Returns the name field, which only setCompany writes.
        return name;
    }

    /**
     * @param company the company to set
     */
    @Override
    public final void setCompany(String company)
    {
        // Stores into name, so company and name are one value in this class.
        this.name = company;
    }

    /**
     * @param title the title to set
     */
    public final void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * @param hospital the hospital to set
     */
    public final void setHospital(String hospital)
    {
        this.hospital = hospital;
    }

    /**
     * @return the department
     */
    public final String getDepartment()
    {
        return department;
    }

    /**
     * @param department the department to set
     */
    public final void setDepartment(String department)
    {
        this.department = department;
    }

    /**
     * @return the weight
     */
    @Override
    public final int getWeight()
    {
        // Returns level as written by setWeight.
        return level;
    }

    /**
     * @param weight the weight to set
     */
    @Override
    public final void setWeight(int weight)
    {
        this.level = weight;
    }

    /**
     * @return the specialty
     */
    public final String getSpecialty()
    {
        return specialty;
    }
    
    /**
     * @param specialty the specialty to set
     */
    public final void setSpecialty(String specialty)
    {
        this.specialty = specialty;
    }

    /**
     * @return the tags
     */
    public final ArrayList getTags()
    {
        return tags;
    }

    /**
     * @param tags the tags to set
     */
    public final void setTags(ArrayList tags)
    {
        this.tags = tags;
    }

    /**
     * @param extraInfo the extraInfo to set
     */
    public final void setExtraInfo(String extraInfo)
    {
        this.extraInfo = extraInfo;
    }

    /**
     * @return the education2
     */
    public final String getEducation2()
    {
        return education2;
    }

    /**
     * @param education the education to set
     */
    public final void setEducation(String education)
    {
        // Stores into education2, which getEducation2 reads back.
        this.education2 = education;
    }

    /**
     * @return the experience
     */
    public final String getExperience()
    {
        return experience;
    }

    /**
     * @param experience the experience to set
     */
    public final void setExperience(String experience)
    {
        this.experience = experience;
    }

    /**
     * @return the consultCount
     */
    public final int getConsultCount()
    {
        return consultCount;
    }

    /**
     * @param consultCount the consultCount to set
     */
    public final void setConsultCount(int consultCount)
    {
        this.consultCount = consultCount;
    }

    /**
     * @return the phone
     */
    public final String getPhone()
    {
        return phone;
    }

    /**
     * @param phone the phone to set
     */
    public final void setPhone(String phone)
    {
        this.phone = phone;
    }

    /**
     * @return the workYears
     */
    public final String getWorkYears()
    {
        return workYears;
    }

    /**
     * @param workYears the workYears to set
     */
    public final void setWorkYears(String workYears)
    {
        this.workYears = workYears;
    }

    /**
     * @return the majorName
     */
    public final String getMajorName()
    {
        return majorName;
    }

    /**
     * @param majorName the majorName to set
     */
    public final void setMajorName(String majorName)
    {
        this.majorName = majorName;
    }

    /**
     * @return the email2
     */
    public final String getEmail2()
    {
        return email2;
    }

    /**
     * @param email2 the email2 to set
     */
    public final void setEmail2(String email2)
    {
        this.email2 = email2;
    }

    /**
     * @return the address3
     */
    public final String getAddress3()
    {
        return address3;
    }

    /**
     * @param address3 the address3 to set
     */
    public final void setAddress3(String address3)
    {
        this.address3 = address3;
    }

    /**
     * @return the website
     */
    public final String getWebsite()
    {
        return website;
    }

    /**
     * @param website the website to set
     */
    public final void setWebsite(String website)
    {
        this.website = website;
    }

}
